package com.calverex.smart.social.finger_login;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }

        public static int security_mobile_fingerprint_unrecognize = 2131957479;
        public static int security_mobile_fingerprint_try_again_after_second_later = 2131957480;

        public static int security_mobile_fingerprint_cancel = 2131958238;
        public static int finger_login_title = 2131970861;
        public static int finger_login_description = 2131970862;
        public static int finger_login_negative_button = 2131970863;
    }
}
