package com.calverex.smart.plugin.tuniimagegenerationmanager;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }
    }

}
