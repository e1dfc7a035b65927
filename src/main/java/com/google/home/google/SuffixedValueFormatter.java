package com.google.home.google;

/** Builds a message of one value between a prefix and a suffix. */
public class SuffixedValueFormatter {
    /**
     * literalsLength must cover the prefix and the suffix, since no other room is added.
     */
    static String format(Object value, String prefix, byte literalsLength, String suffix) {
        int length = String.valueOf(value).length() + literalsLength;
        return new StringBuilder(length).append(prefix).append(value).append(suffix).toString();
    }
}
