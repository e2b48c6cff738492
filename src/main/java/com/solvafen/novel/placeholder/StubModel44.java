/*
 * Empty class declaring no fields, methods or constructors of its own.
 */
package com.solvafen.novel.placeholder;

public class StubModel44 {
}
