package com.google.home.automation.internal.impl;

/**
 * Builds a message of a source value and an exception.
 */
public class ExceptionMessageFormatter {
    // literalsLength and extraCapacity presize the builder for the literal parts
    static String format(byte extraCapacity, byte literalsLength, Object source, Exception exception, String prefix,
            String separator, String suffix) {
        // Unlike source, exception is read through toString directly, so a null exception throws a
        // NullPointerException.
        int length = String.valueOf(source).length() + literalsLength + exception.toString().length();
        // Output order is prefix, source, separator, exception, suffix, whatever the parameter
        // order.
        return new StringBuilder(length + extraCapacity).append(prefix).append(source).append(separator)
                .append(exception).append(suffix).toString();
    }
}
