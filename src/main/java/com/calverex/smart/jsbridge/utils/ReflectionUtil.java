package com.calverex.smart.jsbridge.utils;

import java.lang.reflect.Method;

/**
 * Calls methods that the SDK hides (such as WebViewFactory's) by reflection. A failure is thrown
 * on as an unchecked exception; callers catch and log it.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName) {
        return invoke(clazz, null, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        return invoke(target.getClass(), target, methodName, parameterTypes, args);
    }

    private static Object invoke(Class<?> clazz, Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = findMethod(clazz, methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot invoke " + clazz.getName() + "." + methodName, e);
        }
    }

    /** Looks in the class and then its superclasses, so that non-public inherited methods are found. */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
