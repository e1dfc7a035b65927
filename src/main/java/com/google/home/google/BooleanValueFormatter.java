package com.google.home.google;

/** Builds a message of a prefix and a boolean, closed with ")". */
public class BooleanValueFormatter {
    /**
     * A boolean adds 4 or 5 characters, for "true" or "false".
     */
    static String format(boolean value, String prefix, byte literalsLength) {
        int length = String.valueOf(value).length() + literalsLength;
        return new StringBuilder(length).append(prefix).append(value).append(")").toString();
    }
}
