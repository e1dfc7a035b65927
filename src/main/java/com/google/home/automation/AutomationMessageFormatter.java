package com.google.home.automation;

/**
 * Builds a message of two values between a prefix, a separator and a suffix.
 */
public class AutomationMessageFormatter {
    // literalsLength and extraCapacity presize the builder for the literal parts
    static String format(Object second, Object first, byte extraCapacity, byte literalsLength, String prefix,
            String separator, String suffix) {
        // Null values count as "null", four characters, because String.valueOf is used; the
        // capacity only presizes, so a low sum just makes the builder grow.
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        return new StringBuilder(length + extraCapacity).append(prefix).append(first).append(separator)
                .append(second).append(suffix).toString();
    }
}
