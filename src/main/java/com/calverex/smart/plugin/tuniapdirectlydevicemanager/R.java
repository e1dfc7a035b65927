package com.calverex.smart.plugin.tuniapdirectlydevicemanager;

public final class R {

    private R() {

    }

    public static final class string {
        private string() {

        }

    }

}
