package com.calverex.smart.commonbiz.family;

/**
 * Wrapper class for the family service's resources.
 */
public final class R {
    private R() {
    }

    /**
     * String resources.
     */
    public static final class string {
        private string() {
        }

        public static int default_room_name = 0x7f13fa00;
        public static int home_detail_error = 0x7f13fa01;
        public static int family_no_permission = 0x7f13fa02;
    }
}
