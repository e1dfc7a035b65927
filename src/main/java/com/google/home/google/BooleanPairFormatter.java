package com.google.home.google;

/** Builds a message of two booleans between a prefix and a separator, closed with ")". */
public class BooleanPairFormatter {
    /**
     * Each boolean adds 4 or 5 characters; the output puts first before second.
     */
    static String format(boolean second, boolean first, byte literalsLength, String prefix, String separator) {
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        return new StringBuilder(length + 1).append(prefix).append(first).append(separator).append(second)
                .append(")").toString();
    }
}
