package com.calverex.smart.messagepush;

/** The message push's resources (R form); the resources are named r_ and the id in hex. */
public final class R {
    private R() {}

    public static final class drawable {
        /** The health reminder's small notification icon. */
        public static int a = 2131270912;

        private drawable() {}
    }

    public static final class string {
        /** The sedentary reminder's text, its title and the notification channel's name. */
        public static int a = 2131991808;
        public static int b = 2131991809;
        public static int c = 2131991810;

        private string() {}
    }
}
