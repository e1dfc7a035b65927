package com.calverex.security.alarm;

public final class R {

    private R() {}

    public static final class layout {
        private layout() {}

        public static int layoutIdA = 2131558703;
        public static int layoutIdB = 2131560257;
        public static int layoutIdC = 2131560258;
    }

    public static final class color {
        private color() {}

        public static int colorIdA = 2131099956;
        public static int colorIdB = 2131099961;
        public static int colorIdC = 2131099969;
        public static int colorIdD = 2131099973;
    }

    public static final class drawable {
        private drawable() {}

        public static int drawableIdA = 2131232467;
        public static int drawableIdB = 2131232468;
        public static int drawableIdC = 2131232469;
        public static int drawableIdD = 2131234127;
        public static int drawableIdE = 2131234129;
        public static int drawableIdF = 2131234145;
        public static int drawableIdG = 2131234146;
        public static int drawableIdH = 2131234147;
    }

    public static final class id {
        private id() {}

        public static int idA = 2131362127;
        public static int idB = 2131362129;
        public static int idC = 2131362130;
        public static int idD = 2131362132;
        public static int idE = 2131362133;
        public static int idF = 2131362134;
        public static int idG = 2131362135;
        public static int idH = 2131362136;
        public static int idI = 2131362138;
        public static int idJ = 2131362140;
        public static int idK = 2131362141;
        public static int idL = 2131362142;
        public static int idM = 2131362143;
        public static int idN = 2131363694;
        public static int idO = 2131363695;
        public static int idP = 2131363696;
        public static int idQ = 2131363697;
    }

    public static final class string {
        private string() {}

        public static int stringIdA = 2131954049;
        public static int stringIdB = 2131954163;
        public static int stringIdC = 2131954171;
        public static int stringIdD = 2131954172;
        public static int stringIdE = 2131954193;
        public static int stringIdF = 2131954194;
        public static int stringIdG = 2131954218;
        public static int stringIdH = 2131954620;
        public static int stringIdI = 2131954627;
        public static int stringIdJ = 2131954628;
        public static int stringIdK = 2131954629;
        public static int stringIdL = 2131958238;
        public static int stringIdM = 2131958276;
    }

}
