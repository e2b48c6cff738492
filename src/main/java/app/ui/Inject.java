package app.ui;

/**
 * Marks classes and fields that are filled in from outside (by Gson or a caller); nothing reads it.
 */
public @interface Inject {
}
