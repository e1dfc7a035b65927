package com.calverex.smart.plugin.tunimqttmanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
