package com.calverex.smart.light.scene.ai.generate;

public final class R {
    public static final class string {
        public static int stringResourceIdFirst = 2131952075;
        public static int stringResourceIdSecond = 2131952149;
        public static int app_scheme = 2131971657;

        private string() {}
    }

    public static final class bool {
        private bool() {}
    }

    private R() {}
}
