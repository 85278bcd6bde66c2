/*
 * Two shared static Method slots that start null.
 */
package compat;

import java.lang.reflect.Method;

public final class MethodCache {
    public static Method primary;
    public static Method fallback;
}
