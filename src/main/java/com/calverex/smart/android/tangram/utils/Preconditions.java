/*
 * Static guards that return quietly when the condition holds and otherwise throw an unchecked
 * exception, NullPointerException or IllegalArgumentException, with a message only when one is
 * passed.
 */
package com.calverex.smart.android.tangram.utils;

/**
 * Argument checks that throw at once.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns its argument, so a check can sit inline, as in this.x = checkNotNull(x).
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
