package com.calverex.smart.cbt.mapkit;

public final class R {
    private R() {
    }

    /**
     * Color contents defined in values folder.
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * Dimension contents defined in values folder.
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * String contents defined in values folder.
     */
    public static final class string {
        private string() {
        }
    }
}
