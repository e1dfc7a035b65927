package com.calverex.smart.device.list.initializer;

public final class R {
    private R() {

    }

    public static final class string {
        public static int stringResA = 2131953058;
        public static int stringResB = 2131953559;
        public static int stringResC = 2131953560;
        public static int stringResD = 2131953561;
        public static int stringResE = 2131954131;
        public static int stringResF = 2131956825;
        public static int stringResG = 2131957471;
        public static int stringResH = 2131957474;
        public static int stringResI = 2131957475;
        public static int stringResJ = 2131958282;

        private string() {

        }
    }

    public static final class drawable {
        public static int drawableResA = 2131232399;
        public static int drawableResB = 2131232400;
        public static int drawableResC = 2131232453;
        public static int drawableResD = 2131232493;

        private drawable() {

        }
    }
}
