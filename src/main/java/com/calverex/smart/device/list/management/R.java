package com.calverex.smart.device.list.management;

public final class R {
    private R() {

    }

    public static final class anim {
        public static int animResA = 2130772097;

        private anim() {

        }
    }

    public static final class attr {
        private attr() {

        }
    }

    public static final class bool {
        public static int boolResA = 2131034139;

        private bool() {

        }
    }

    public static final class color {
        private color() {

        }
    }

    public static final class drawable {
        public static int drawableResA = 2131232459;
        public static int drawableResB = 2131232595;
        public static int drawableResC = 2131232596;
        public static int drawableResD = 2131232597;
        public static int drawableResE = 2131232945;
        public static int drawableResF = 2131232947;
        public static int drawableResG = 2131232949;
        public static int drawableResH = 2131232950;
        public static int drawableResI = 2131232951;
        public static int drawableResJ = 2131232954;
        public static int drawableResK = 2131232955;
        public static int drawableResL = 2131232978;
        public static int drawableResM = 2131232979;
        public static int drawableResN = 2131233067;

        private drawable() {

        }
    }

    public static final class id {
        public static int functions = 2131378944;
        public static int icon = 2131378945;
        public static int tvTitle = 2131378946;
        public static int tvStatus = 2131378947;
        public static int idResUpperA = 2131365777;
        public static int idResUpperB = 2131365785;
        public static int idResUpperC = 2131365874;
        public static int idResUpperD = 2131366073;
        public static int idResUpperE = 2131366307;
        public static int idResUpperF = 2131366320;
        public static int idResUpperG = 2131366399;
        public static int idResUpperH = 2131366557;
        public static int idResUpperI = 2131366623;
        public static int idResUpperJ = 2131366624;
        public static int idResUpperK = 2131366791;
        public static int idResUpperL = 2131366808;
        public static int idResUpperM = 2131366859;
        public static int idResUpperN = 2131366920;
        public static int idResUpperO = 2131366939;
        public static int idResUpperP = 2131366964;
        public static int idResUpperQ = 2131367013;
        public static int idResUpperR = 2131367647;
        public static int idResLowerA = 2131362191;
        public static int idResLowerB = 2131362711;
        public static int idResLowerC = 2131362712;
        public static int idResLowerD = 2131362882;
        public static int idResLowerE = 2131362978;
        public static int idResLowerF = 2131362983;
        public static int idResLowerG = 2131363062;
        public static int idResLowerH = 2131363063;
        public static int idResLowerI = 2131363064;
        public static int idResLowerJ = 2131363065;
        public static int idResLowerK = 2131363384;
        public static int idResLowerL = 2131363524;
        public static int idResLowerM = 2131363531;
        public static int idResLowerN = 2131363532;
        public static int idResLowerO = 2131363533;
        public static int idResLowerP = 2131363570;
        public static int idResLowerQ = 2131363581;
        public static int idResLowerR = 2131363584;
        public static int idResLowerS = 2131363727;
        public static int idResLowerT = 2131363738;
        public static int idResLowerU = 2131363845;
        public static int idResLowerV = 2131364531;
        public static int idResLowerW = 2131364557;
        public static int idResLowerX = 2131364572;
        public static int idResLowerY = 2131365421;
        public static int idResLowerZ = 2131365450;

        private id() {

        }
    }

    public static final class layout {
        public static int dev_manager_function_page = 2131575552;
        public static int dev_manager_function_item = 2131575553;
        public static int layoutResA = 2131559183;
        public static int layoutResB = 2131559184;
        public static int layoutResC = 2131559185;
        public static int layoutResD = 2131559187;
        public static int layoutResE = 2131559188;
        public static int layoutResF = 2131559430;
        public static int layoutResG = 2131559434;
        public static int layoutResH = 2131559450;
        public static int layoutResI = 2131559451;

        private layout() {

        }
    }

    public static final class string {
        public static int stringResUpperA = 2131953910;
        public static int stringResUpperB = 2131957476;
        public static int stringResUpperC = 2131958062;
        public static int stringResUpperD = 2131958451;
        public static int stringResUpperE = 2131958963;
        public static int stringResA = 2131952046;
        public static int stringResB = 2131952544;
        public static int stringResC = 2131952564;
        public static int stringResD = 2131952566;
        public static int stringResE = 2131952567;
        public static int stringResF = 2131953076;
        public static int stringResG = 2131953098;
        public static int stringResH = 2131953110;
        public static int stringResI = 2131953111;
        public static int stringResJ = 2131953172;
        public static int stringResK = 2131953175;
        public static int stringResL = 2131953187;
        public static int stringResM = 2131953262;
        public static int stringResN = 2131953263;
        public static int stringResO = 2131953264;
        public static int stringResP = 2131953265;
        public static int stringResQ = 2131953661;
        public static int stringResR = 2131953740;
        public static int stringResS = 2131953868;
        public static int stringResT = 2131953869;
        public static int stringResU = 2131953870;
        public static int stringResV = 2131953871;
        public static int stringResW = 2131953905;
        public static int stringResX = 2131953906;
        public static int stringResY = 2131953908;
        public static int stringResZ = 2131953909;

        private string() {

        }
    }

    public static final class styleable {
        public static int styleableResC;
        public static int styleableResD = 1;
        public static int styleableResE = 2;
        public static int styleableResF = 3;
        public static int[] styleableResA = {2130969320, 2130970291, 2130970292};
        public static int[] styleableResB = {2130969535, 2130969536, 2130970245, 2130970752};
        public static int[] styleableResG = {2130969975};

        private styleable() {

        }
    }

    public static final class style {
        public static int styleResA = 2132017432;

        private style() {

        }
    }
}
