package com.calverex.smart.plugin.tunidevicedetailinfomanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
