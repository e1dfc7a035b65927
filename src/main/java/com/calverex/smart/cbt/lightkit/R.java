package com.calverex.smart.cbt.lightkit;

public final class R {
    private R() {
    }

    /**
     * String contents defined in values folder.
     */
    public static final class string {
        private string() {
        }
    }
}
