package com.google.home.google;

/** Builds a message of two values between a prefix and a separator, closed with ")". */
public class PrefixedValueFormatter {
    /**
     * The parameter order puts second before first, but the output writes first before second.
     */
    static String format(String second, Object first, byte literalsLength, String prefix, String separator) {
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        // The 1 covers the closing ")"; with first "a", second "b" and literalsLength 5, capacity
        // is 1 + 5 + 1 + 1 = 8.
        return new StringBuilder(length + 1).append(prefix).append(first).append(separator).append(second)
                .append(")").toString();
    }
}
