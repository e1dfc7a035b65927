package com.calverex.smart.plugin.tuniimageenhancemanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
