package com.calverex.smart.shortcuts;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int configIcon = 2131234556;

        public static int messageCenterIcon = 2131234557;

        public static int speechIcon = 2131234558;
    }

    public static final class string {
        private string() {}

        public static int configLabel = 2131959850;

        public static int messageCenterLabel = 2131959851;

        public static int speechLabel = 2131959852;
    }
}
