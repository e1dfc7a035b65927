package com.calverex.smart.plugin.tunirecordingmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
