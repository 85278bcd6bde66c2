/*
 * Declares an empty type with no fields or methods.
 */
package app.compat;

public class InsetsBuilderApi30 {
}
