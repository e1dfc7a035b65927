package com.google.home.automation;

/**
 * Builds a message of a prefix and one value, closed with ")".
 */
public class AutomationValueFormatter {
    /**
     * Callers pass literalsLength as the prefix length plus one for the closing ")".
     */
    static String format(Object value, String prefix, byte literalsLength) {
        // A null value is sized and appended as "null", so it never throws here.
        int length = String.valueOf(value).length() + literalsLength;
        return new StringBuilder(length).append(prefix).append(value).append(")").toString();
    }
}
