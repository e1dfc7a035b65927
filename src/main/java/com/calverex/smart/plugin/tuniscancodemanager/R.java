package com.calverex.smart.plugin.tuniscancodemanager;

public final class R {
    private R() {}

    public static final class layout {
        public static int activityKeyboardInput = 2131560618;
        private layout() {}
    }

    public static final class id {
        public static int backButton = 2131364045;
        public static int confirmButton = 2131362433;
        public static int inputText = 2131363238;
        public static int subtitleText = 2131366926;
        public static int titleText = 2131366928;
        private id() {}
    }

    public static final class string {
        private string() {}
    }

    public static final class style {
        private style() {}
    }
}
