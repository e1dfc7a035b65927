package com.calverex.smart.speechpush;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int tv_log = 2131381966;
        public static int sv_log = 2131381967;
        public static int btn_close = 2131381968;
        public static int btn_clear = 2131381969;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_speech_log = 2131578434;
    }
}
