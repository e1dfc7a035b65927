package com.calverex.smart.light.scene.core;

public final class R {
    private R () {}

    public static final class integer {
        private integer () {}

        public static int sceneIntegerResId = 2131427333;
    }

    public static final class string {
        private string () {}

        public static int sceneStringResId = 2131955907;
    }
}
