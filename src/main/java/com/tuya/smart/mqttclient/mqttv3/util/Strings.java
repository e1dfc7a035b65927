package com.tuya.smart.mqttclient.mqttv3.util;

/**
 * Null-tolerant string helpers; a null or empty input yields false or 0 instead of throwing.
 */
public final class Strings {


    /**
     * Constant returned by indexOf methods when the element is not found.
     */
    public static final int INDEX_NOT_FOUND = -1;

    // Checks if the CharSequence contains any character in the given
    // set of characters.
    public static boolean containsAny(CharSequence cs, CharSequence searchChars) {
        if (searchChars == null) {
            return false;
        }
        return containsAny(cs, toCharArray(searchChars));
    }
    /**
     * A String input is copied directly; other CharSequences are copied one char at a time.
     */
    public static char[] toCharArray(final CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        }
        final int sz = cs.length();
        final char[] array = new char[cs.length()];
        for (int i = 0; i < sz; i++) {
            array[i] = cs.charAt(i);
        }
        return array;
    }
    // Checks if the CharSequence contains any of the given characters,
    // matching a high surrogate together with its following low surrogate.
    public static boolean containsAny(final CharSequence cs, final char[] searchChars) {
        if (isEmpty(cs) || isEmpty(searchChars)) {
            return false;
        }
        final int csLength = cs.length();
        final int searchLength = searchChars.length;
        final int csLast = csLength - 1;
        final int searchLast = searchLength - 1;
        for (int i = 0; i < csLength; i++) {
            final char ch = cs.charAt(i);
            for (int j = 0; j < searchLength; j++) {
                if (searchChars[j] == ch) {
                    // A high surrogate counts only with its low surrogate: the next search char
                    // must equal the next char of cs.
                    if (Character.isHighSurrogate(ch)) {
                        if (j == searchLast) {
                            // missing low surrogate, fine, like String.indexOf(String)
                            return true;
                        }
                        // i < csLast keeps cs.charAt(i + 1) in range when the high surrogate ends
                        // cs.
                        if (i < csLast && searchChars[j + 1] == cs.charAt(i + 1)) {
                            return true;
                        }
                    } else {
                        // ch is in the Basic Multilingual Plane
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public static boolean isEmpty(final char[] array) {
        return array == null || array.length == 0;
    }

    // Counts how many times the substring appears in the larger string.
    public static int countMatches(final CharSequence str, final CharSequence sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        while ((idx = indexOf(str, sub, idx)) != INDEX_NOT_FOUND) {
            count++;
            // Skipping the whole substring is what keeps matches from overlapping.
            idx += sub.length();
        }
        return count;
    }
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * A start past the end yields INDEX_NOT_FOUND from String.indexOf.
     */
    public static int indexOf(final CharSequence cs, final CharSequence searchChar, final int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }

    // Returns true if the string equals any of the given strings, or if both are null.
    public static boolean equalsAny(final CharSequence string, final CharSequence[] searchStrings) {
        boolean isSame=false;
        if (string == null && searchStrings == null) {
            isSame=  true;
        }
        // Once a match sets isSame, it stays true for the remaining elements.
        if(searchStrings!=null) {
            for (final CharSequence next : searchStrings) {
                if (isSame || next.equals(string)) {
                    isSame = true;
                } else {
                    isSame = false;
                }
            }
        }
        return isSame;
    }

}
