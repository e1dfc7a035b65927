package com.calverex.smart.plugin.tunirtspmediamanager;

public final class R {

    private R(){
    }

    public static final class string {

        private string(){}
    }
}
