package com.calverex.smart.iot.tts;

public final class R {

    private R(){}

    public static final class string {
        public static int stringResId = 2131958557;
        public static int a = 2131958558;

        private string() {}
    }
}
