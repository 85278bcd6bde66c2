/*
 * Invokes a reflected method. A null method or any thrown exception yields null, just as a null
 * result does.
 */
package app.camera;

import java.lang.reflect.Method;

public final class CameraStateHolder {
    public static Object instance;
    public static Method method;

    public static Object invoke(Method method, Object target, Object[] args) {
        if (method == null)
            return null;
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
