/*
 * Empty public class declaring no fields or methods, only a default constructor.
 */
package com.solvafen.novel.xerayab;

public class ShelfStub02 {
}
