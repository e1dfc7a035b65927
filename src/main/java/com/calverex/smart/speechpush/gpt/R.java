package com.calverex.smart.speechpush.gpt;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int textIdFirst = 2131960563;
        public static int textIdSecond = 2131960564;
        public static int textIdThird = 2131960565;
    }
}
