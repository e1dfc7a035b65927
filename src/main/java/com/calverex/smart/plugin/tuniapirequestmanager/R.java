package com.calverex.smart.plugin.tuniapirequestmanager;

public final class R {

    private R() {

    }

    public static final class string {
        private string() {

        }

    }

}
