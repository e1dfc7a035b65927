package com.calverex.smart.plugin.tuniipccamerasettingsmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
