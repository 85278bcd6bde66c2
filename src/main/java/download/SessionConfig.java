/*
 * Holds a shared Registry, made when the class loads; the field can be replaced.
 */
package download;

public final class SessionConfig {
    public static Registry instance = new Registry();
}
