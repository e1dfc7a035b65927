package com.calverex.smart.language.debug.tool;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int floatViewIcon = 2131232677;

        private drawable() {
        }
    }
}
