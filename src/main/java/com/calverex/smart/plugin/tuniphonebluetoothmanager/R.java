package com.calverex.smart.plugin.tuniphonebluetoothmanager;

public final class R {
    private R() {

    }
    public static final class string {
        private string() {

        }
    }
}
