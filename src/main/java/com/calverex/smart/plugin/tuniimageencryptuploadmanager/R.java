package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

    }


}
