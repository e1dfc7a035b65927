/*
 * Integer resource ids, held in nested id and layout classes that cannot be instantiated.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class HomepageResourceIds {
    private HomepageResourceIds() {}

    /**
     * These fields are public, static and not final, so they are not compile-time constants.
     * Readers get whatever value the field holds at run time.
     */
    public static final class id {
        public static int browser_layout = 2131404851;
        public static int text_confirm = 2131405925;
        public static int tuya_browser = 2131405948;
        public static int tv_cancel = 2131406013;
        public static int tv_check_again = 2131406016;
        public static int tv_check_exit_app = 2131406018;
        public static int tv_confirm = 2131406034;
        public static int tv_terminate_account = 2131406249;
        public static int tv_title = 2131406262;

        private id() {}
    }

    public static final class layout {
        public static int activity_disagree_privacy_second_confirm = 2131601442;
        public static int homepage_activity_user_tips = 2131601687;

        private layout() {}
    }
}
