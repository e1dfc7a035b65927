package com.calverex.smart.camera.sdk;

public final class R {
    private R() {}

    public static final class drawable {
        public static int d = 2131253249;

        private drawable() {}
    }
}
