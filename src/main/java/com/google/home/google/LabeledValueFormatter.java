package com.google.home.google;

/** Builds a message of two strings between a prefix and a separator, closed with ")". */
public class LabeledValueFormatter {
    /**
     * Both arguments are strings; a null in either is written as "null".
     */
    static String format(String second, String first, byte literalsLength, String prefix, String separator) {
        int length = String.valueOf(first).length() + literalsLength + String.valueOf(second).length();
        return new StringBuilder(length + 1).append(prefix).append(first).append(separator).append(second)
                .append(")").toString();
    }
}
