package com.calverex.smart.plugin.tuniuploadfilemanager;

public final class R {

    private R() { }

    public static final class string {

        private string() { }
    }

}
