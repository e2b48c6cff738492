/*
 * Declares an empty public class that has no fields or methods.
 */
package com.solvafen.novel.demo;

public class DemoStub29 {}
