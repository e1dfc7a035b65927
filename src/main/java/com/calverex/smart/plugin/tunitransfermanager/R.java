package com.calverex.smart.plugin.tunitransfermanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
