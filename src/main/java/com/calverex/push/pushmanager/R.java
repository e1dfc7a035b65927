package com.calverex.push.pushmanager;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
    }

    public static final class bool {
        private bool() {}
    }

    public static final class color {
        private color() {}
    }

    public static final class drawable {
        private drawable() {}
    }

    public static final class id {
        private id() {}
    }

    public static final class layout {
        private layout() {}
    }

    public static final class string {
        public static int a = 2131952708;
        public static int b = 2131956934;
        public static int c = 2131957422;

        private string() {}
    }

    public static final class style {
        private style() {}
    }
}
