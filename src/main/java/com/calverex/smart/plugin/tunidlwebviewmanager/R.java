package com.calverex.smart.plugin.tunidlwebviewmanager;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable(){}
    }

    public static final class id {
        private id(){}
        public static int viewId1 = 2131365170;
        public static int viewId2 = 2131365171;
    }

    public static final class integer {
        private integer(){}
        public static int integerRes1 = 2131427333;
    }

    public static final class layout {
        private layout(){}
        public static int layoutRes1 = 2131559940;
    }

    public static final class string {
        private string(){}
        public static int appScheme = 2131952149;
    }
}
