/*
 * Ids for the link pages' views, layouts and strings, grouped in nested classes named after each
 * resource kind. Every field is a non-final static, so none is a constant expression and none can
 * be a switch case label.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AppResourceIds {
    private AppResourceIds() {}

    /**
     * btn_back and btn_link lie close in value to AppIds.btn_login but are separate ids; reading
     * one in place of another finds a different view.
     */
    public static final class id {
        public static int btn_back = 2131404858;
        public static int btn_link = 2131404879;
        public static int btn_negative = 2131404882;
        public static int tv_more_connect = 2131406149;
        public static int tv_speech_exm = 2131406233;
        public static int tv_warn = 2131406273;

        private id() {}
    }

    public static final class layout {
        public static int activity_google_bind = 2131601447;
        public static int activity_google_dp_link = 2131601449;
        public static int activity_google_flip_bind_result = 2131601451;

        private layout() {}
    }

    public static final class string {
        public static int alexa_relink = 2131994649;
        public static int google_flip_how_to_remove_link = 2131994810;
        public static int more_connect_and_voice = 2131995124;
        public static int more_connect_type = 2131995125;

        private string() {}
    }
}
