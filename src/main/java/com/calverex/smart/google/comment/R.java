package com.calverex.smart.google.comment;

public final class R {
    private R() {}

    public static final class anim {
        public static int a = 2130796032;
        public static int b = 2130796033;
        public static int c = 2130796034;
        public static int d = 2130796035;
    }

    public static final class drawable {
        public static int a = 2131254784;
        public static int b = 2131254785;
        public static int c = 2131254786;
    }

    public static final class id {
        public static int a = 2131385856;
        public static int b = 2131385857;
        public static int c = 2131385858;
        public static int d = 2131385859;
        public static int e = 2131385860;
    }

    public static final class layout {
        public static int a = 2131582464;
        public static int b = 2131582465;
    }

    public static final class string {
        public static int a = 2131975680;
        public static int b = 2131975681;
        public static int c = 2131975682;
    }
}
