/*
 * Empty public class declaring no fields or methods, only a default constructor.
 */
package com.solvafen.novel.wseblb;

public class CoreStub11 {
}
