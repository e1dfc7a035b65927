package com.calverex.smart.sharemanager.ui;

public final class R {
    private R() {}

    public static final class drawable {
        public static int a = 2131251200;
        public static int b = 2131251201;
        public static int c = 2131251202;
        public static int d = 2131251203;
        public static int e = 2131251204;

        private drawable() {}
    }

    public static final class color {
        public static int a = 2131163392;

        private color() {}
    }

    public static final class id {
        public static int a = 2131425536;
        public static int b = 2131425537;
        public static int c = 2131425538;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131622144;

        private layout() {}
    }

    public static final class string {
        public static int a = 2131972096;
        public static int b = 2131972097;

        private string() {}
    }
}
