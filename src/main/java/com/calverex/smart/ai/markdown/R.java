package com.calverex.smart.ai.markdown;

public final class R {
    private R() {}

    public static final class id {
        public static int a = 2131386368;
        public static int c = 2131386369;
        public static int d = 2131386370;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131582976;
        public static int b = 2131582977;
        public static int c = 2131582978;
        public static int d = 2131582979;

        private layout() {}
    }

    public static final class string {
        public static int save_image = 2131976196;
        public static int save_image_success = 2131976197;
        public static int save_image_failed = 2131976198;

        private string() {}
    }
}
