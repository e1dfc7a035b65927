package com.calverex.smart.plugin.tuniassociationcontrolmanager;

public final class R {
    private R(){}

    public static final class string {
        private string(){}
    }
}
