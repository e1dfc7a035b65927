package com.calverex.smart.device.list.data;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int a = 2131034190;
    }

    public static final class string {
        private string() {
        }

        public static int a = 2131953125;

        public static int b = 2131953126;

        public static int c = 2131953127;

        public static int d = 2131959492;

        public static int e = 2131959493;

        public static int f = 2131959494;
    }


}
