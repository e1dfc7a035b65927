package com.calverex.smart.personal_gesture_password;

public final class R {
    private R() {}

    public static final class drawable {
        public static int d = 2131244048;
        public static int personal_user_icon_default = 2131287808;
    }

    public static final class id {
        public static int b = 2131375120;
        public static int c = 2131375121;
        public static int d = 2131375122;
        public static int e = 2131375123;
        public static int f = 2131375124;
        public static int g = 2131375125;
        public static int h = 2131375126;
        public static int i = 2131375127;
        public static int j = 2131375128;
    }

    public static final class layout {
        public static int a = 2131571728;
        public static int b = 2131571729;
    }

    public static final class string {
        public static int a = 2131964944;
        public static int b = 2131964945;
        public static int c = 2131964946;
        public static int d = 2131964947;
        public static int e = 2131964948;
        public static int f = 2131964949;
        public static int g = 2131964950;
    }
}
