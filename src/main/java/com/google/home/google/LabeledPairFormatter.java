package com.google.home.google;

/** Builds a message of two values between a prefix and a separator, closed with ")". */
public class LabeledPairFormatter {
    /**
     * The output writes first before second, and the 1 adds room for the closing ")".
     */
    static String format(Object second, String first, byte literalsLength, String prefix, String separator) {
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        return new StringBuilder(length + 1).append(prefix).append(first).append(separator).append(second)
                .append(")").toString();
    }
}
