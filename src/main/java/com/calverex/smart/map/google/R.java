package com.calverex.smart.map.google;

public final class R {
    private R(){}

    public static final class raw {
        public static int rawIdFirst = 2131886099;
        public static int rawIdSecond = 2131886100;

        private raw(){}
    }

    public static final class string {

        private string(){}
    }
}
