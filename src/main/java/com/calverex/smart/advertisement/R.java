package com.calverex.smart.advertisement;

public final class R {
    private R() {

    }

    public static final class layout {
        public static int b = 2131576576;
        public static int e = 2131576577;
        public static int f = 2131576578;
        public static int advertise_pid_banner_image_item = 2131576579;

        private layout() {

        }
    }

    public static final class id {
        public static int a = 2131379968;
        public static int e = 2131379969;
        public static int iv_pid_banner_image = 2131379970;

        private id() {

        }
    }

    public static final class string {
        public static int a = 2131969792;

        private string() {

        }
    }
}
