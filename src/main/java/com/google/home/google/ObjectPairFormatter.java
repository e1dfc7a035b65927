package com.google.home.google;

/** Builds a message of two values between a prefix, a separator and a suffix. */
public class ObjectPairFormatter {
    // literalsLength and extraCapacity presize the builder for the literal parts
    static String format(Object second, Object first, byte extraCapacity, byte literalsLength, String prefix,
            String separator, String suffix) {
        // The output has first before second even though the parameters list second first.
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        return new StringBuilder(length + extraCapacity).append(prefix).append(first).append(separator)
                .append(second).append(suffix).toString();
    }
}
