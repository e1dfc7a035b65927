package com.calverex.smart.homearmed.pins;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }
    }

    public static final class array {

        private array() {
        }
    }

    public static final class attr {

        private attr() {
        }
    }

    public static final class bool {

        private bool() {
        }
    }

    public static final class color {

        public static int colorResA = 2131101294;

        public static int colorResB = 2131101547;

        private color() {
        }
    }

    public static final class dimen {

        public static int dimenResA = 2131166218;

        public static int dimenResB = 2131166451;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int drawableResA = 2131231082;

        public static int drawableResB = 2131232429;

        private drawable() {
        }
    }

    public static final class id {

        public static int idResA = 2131364943;

        public static int idResB = 2131364947;

        public static int idResC = 2131364948;

        public static int idResD = 2131364949;

        public static int idResE = 2131364950;

        public static int idResF = 2131365030;

        public static int idResG = 2131365142;

        public static int idResH = 2131366808;

        public static int idResI = 2131366812;

        public static int idResJ = 2131366814;

        public static int idResK = 2131366817;

        public static int idResL = 2131366818;

        public static int idResM = 2131366820;

        public static int idResN = 2131366824;

        public static int idResO = 2131367205;

        public static int idResP = 2131367254;

        public static int idResQ = 2131367255;

        public static int idResR = 2131367256;

        public static int idResS = 2131367257;

        public static int idResT = 2131367266;

        public static int idResU = 2131367388;

        public static int idResLowerA = 2131361800;

        public static int idResLowerB = 2131361801;

        public static int idResLowerC = 2131361802;

        public static int idResLowerD = 2131362739;

        public static int idResLowerE = 2131362740;

        public static int idResLowerF = 2131362741;

        public static int idResLowerG = 2131362742;

        public static int idResLowerH = 2131363177;

        public static int idResLowerI = 2131363183;

        public static int idResLowerJ = 2131363211;

        public static int idResLowerK = 2131363212;

        public static int idResLowerL = 2131363334;

        public static int idResLowerM = 2131364007;

        public static int idResLowerN = 2131364123;

        public static int idResLowerO = 2131364136;

        public static int idResLowerP = 2131364137;

        public static int idResLowerQ = 2131364138;

        public static int idResLowerR = 2131364139;

        public static int idResLowerS = 2131364175;

        public static int idResLowerT = 2131364193;

        public static int idResLowerU = 2131364257;

        public static int idResLowerV = 2131364258;

        public static int idResLowerW = 2131364259;

        public static int idResLowerX = 2131364260;

        public static int idResLowerY = 2131364941;

        public static int idResLowerZ = 2131364942;

        private id() {
        }
    }

    public static final class layout {

        public static int layoutResA = 2131558763;

        public static int layoutResB = 2131558807;

        public static int layoutResC = 2131559420;

        public static int layoutResD = 2131559489;

        public static int layoutResE = 2131559490;

        public static int layoutResF = 2131559491;

        public static int layoutResG = 2131560406;

        private layout() {
        }
    }

    public static final class string {

        public static int stringResLowerA = 2131952704;

        public static int stringResLowerB = 2131953376;

        public static int stringResLowerC = 2131953378;

        public static int stringResLowerD = 2131954160;

        public static int stringResLowerE = 2131954279;

        public static int stringResLowerF = 2131954280;

        public static int stringResLowerG = 2131954489;

        public static int stringResLowerH = 2131957072;

        private string() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class styleable {

        public static int[] styleableResA = { 2130968765, 2130968774, 2130969473, 2130970271, 2130970272, 2130970863, 2130970864 };

        public static int styleableResB;

        public static int styleableResC = 1;

        public static int styleableResD = 2;

        public static int styleableResE = 3;

        public static int styleableResF = 4;

        public static int styleableResG = 5;

        public static int styleableResH = 6;

        public static int[] styleableResI = {
            2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968697
        };

        private styleable() {
        }
    }
}
