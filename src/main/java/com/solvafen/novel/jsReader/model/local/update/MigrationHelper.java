/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvafen.novel.jsReader.model.local.update;

public class MigrationHelper {}
