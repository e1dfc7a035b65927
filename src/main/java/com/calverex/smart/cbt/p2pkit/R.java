package com.calverex.smart.cbt.p2pkit;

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
