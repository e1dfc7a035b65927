package com.zenlanex.smart.gzlminiapp.smart_api;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorRes01 = 2131101912;
        public static int colorRes02 = 2131101913;
        public static int colorRes03 = 2131101914;
        public static int colorRes04 = 2131101915;
        public static int colorRes05 = 2131101916;
        public static int colorRes06 = 2131101919;
        public static int colorRes07 = 2131101920;
        public static int colorRes08 = 2131101922;
        public static int colorRes09 = 2131101926;
        public static int colorRes10 = 2131101934;
        public static int colorRes11 = 2131101935;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int dimenRes01 = 2131166925;
    }
}
