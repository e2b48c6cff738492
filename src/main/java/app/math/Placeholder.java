/*
 * An empty public class with no members.
 */
package app.math;

public class Placeholder {
}
