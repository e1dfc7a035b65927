package com.calverex.smart.rnplugin.trctpanelmanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int resIdFirst = 2131953114;

        public static int resIdSecond = 2131953756;

        public static int resIdThird = 2131953768;

        public static int resIdFourth = 2131956957;

        public static int resIdFifth = 2131957563;
    }

    public static final class integer {

        private integer() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }
}
