package com.calverex.test.service.google_flip;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int a = 2131062272;

        private bool() {
        }
    }

    public static final class drawable {
        public static int c = 2131258880;
        public static int d = 2131258881;
        public static int google_back_button = 2131258882;
        public static int google_assistant = 2131258883;
        public static int google_assistant_dark = 2131258884;

        private drawable() {
        }
    }

    public static final class id {
        public static int a = 2131389952;
        public static int c = 2131389953;
        public static int e = 2131389954;
        public static int f = 2131389955;
        public static int j = 2131389956;
        public static int n = 2131389957;
        public static int o = 2131389958;
        public static int q = 2131389959;

        private id() {
        }
    }

    public static final class layout {
        public static int c = 2131586560;

        private layout() {
        }
    }

    public static final class string {
        public static int b = 2131979776;
        public static int c = 2131979777;

        private string() {
        }
    }
}
