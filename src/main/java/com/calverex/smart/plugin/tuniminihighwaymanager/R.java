package com.calverex.smart.plugin.tuniminihighwaymanager;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }
    }
}
