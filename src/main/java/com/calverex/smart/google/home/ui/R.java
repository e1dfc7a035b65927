package com.calverex.smart.google.home.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int googleHomeIcon1 = 2131232283;
        public static int googleHomeIcon2 = 2131232284;
        public static int googleHomeIcon3 = 2131232285;
        public static int googleHomeIcon4 = 2131232975;
        public static int googleHomeIcon5 = 2131232976;
        public static int googleHomeIcon6 = 2131232977;

        private drawable() {
        }
    }

    public static final class id {
        public static int button = 2131362405;
        public static int contentLayout = 2131365874;
        public static int devListId = 2131363718;
        public static int emptyLayout = 2131365877;
        public static int recyclerView = 2131365785;
        public static int subtitleId = 2131367592;
        public static int titleText = 2131368096;
        public static int toolbar = 2131366808;

        private id() {
        }
    }

    public static final class layout {
        public static int activityGoogleHomeDevList = 2131558552;
        public static int itemGoogleHomeDevList = 2131559586;

        private layout() {
        }
    }

    public static final class string {
        public static int googleHomeString1 = 2131953725;
        public static int googleHomeString2 = 2131953729;
        public static int googleHomeString3 = 2131953730;
        public static int googleHomeString4 = 2131953731;
        public static int googleHomeString5 = 2131953732;
        public static int googleHomeString6 = 2131953733;

        private string() {
        }
    }
}
