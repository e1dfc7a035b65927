/*
 * Wraps forName, getDeclaredMethod and getDeclaredField by fetching those Method objects from
 * Class once, through reflection, and calling them with Method.invoke. If the static lookup fails
 * the error is printed, and each wrapper whose Method stayed null throws NoSuchMethodException
 * instead of invoking.
 */
package com.calverex.smart.apm.core;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provide References methods
 */
public final class Reflection {

    private static Method forNameMethod;

    private static Method getDeclaredMethodMethod;

    private static Method getDeclaredFieldMethod;

    static {
        try {
            // One try covers all three lookups, so a failure here also leaves the two later fields
            // null.
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethodMethod =
                    Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @see Class#forName(String)
     */
    public static Class<?> forName(@NonNull String className)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if(forNameMethod == null){
            throw new NoSuchMethodException();
        }
        // forName is static, so the receiver is null; exceptions thrown by forName itself arrive
        // wrapped in InvocationTargetException.
        return (Class<?>) forNameMethod.invoke(null, className);
    }

    /**
     * @see Class#getDeclaredField(String)
     */
    public static Field getDeclaredField(@NonNull Class<?> clazz, @NonNull String fieldName)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (getDeclaredFieldMethod == null){
            throw new NoSuchMethodException();
        }
        return (Field) getDeclaredFieldMethod.invoke(clazz, fieldName);
    }

    /**
     * @see Class#getDeclaredMethod(String, Class[])
     */
    public static Method getDeclaredMethod(@NonNull Class<?> clazz, @NonNull String methodName, @NonNull Class<?>... parameterTypes)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if(getDeclaredMethodMethod == null){
            throw new NoSuchMethodException();
        }
        // The varargs array goes in as a single argument, matching the Class[] parameter of the
        // looked-up method.
        return (Method) getDeclaredMethodMethod.invoke(clazz, methodName, parameterTypes);
    }
}
