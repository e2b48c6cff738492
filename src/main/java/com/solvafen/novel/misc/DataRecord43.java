/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvafen.novel.misc;

public class DataRecord43 {
}
