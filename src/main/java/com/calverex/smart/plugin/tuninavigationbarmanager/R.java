package com.calverex.smart.plugin.tuninavigationbarmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
