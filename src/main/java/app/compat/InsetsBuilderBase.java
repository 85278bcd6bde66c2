package app.compat;

/**
 * Empty type; it declares no fields, constructors or methods.
 */
public class InsetsBuilderBase {
}
