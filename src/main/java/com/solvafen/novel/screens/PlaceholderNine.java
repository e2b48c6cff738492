/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solvafen.novel.screens;

public class PlaceholderNine {
	
}
