package com.google.home.google;

/** Builds a message of a prefix and a string, closed with ")". */
public class StringValueFormatter {
    /**
     * A null value is sized and written as "null".
     */
    static String format(String value, String prefix, byte literalsLength) {
        int length = String.valueOf(value).length() + literalsLength;
        return new StringBuilder(length).append(prefix).append(value).append(")").toString();
    }
}
