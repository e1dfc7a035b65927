package com.calverex.smart.plugin.tunitranslatemanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
