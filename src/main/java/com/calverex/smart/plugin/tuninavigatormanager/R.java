package com.calverex.smart.plugin.tuninavigatormanager;

public final class R {
    private R() {
    }


    public static final class string {
        private string() {
        }
    }
}
