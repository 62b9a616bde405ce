/*
 * Declares an empty final class with no fields or methods.
 */
package c.a.a.a;

public final class d0 {

}
