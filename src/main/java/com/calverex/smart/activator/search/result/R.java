package com.calverex.smart.activator.search.result;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int animResA = 2130771991;
    }

    public static final class bool {
        public static int boolResA = 2131034142;

        public static int boolResB = 2131034175;

        public static int boolResC = 2131034221;

        public static int boolResD = 2131034271;

        public static int boolResE = 2131034336;

        public static int boolResF = 2131034387;

        private bool() {
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static int drawableResA = 2131230809;

        public static int drawableResB = 2131230810;

        public static int drawableResC = 2131230811;

        public static int drawableResD = 2131230812;

        public static int drawableResE = 2131230813;

        public static int drawableResF = 2131230814;

        public static int drawableResG = 2131230815;

        public static int drawableResH = 2131230816;

        public static int drawableResI = 2131230817;

        public static int drawableResJ = 2131230818;

        public static int drawableResK = 2131230822;

        public static int drawableResL = 2131230831;

        public static int drawableResM = 2131230839;

        public static int drawableResN = 2131230840;

        public static int drawableResO = 2131230846;

        public static int drawableResP = 2131230847;

        public static int drawableResQ = 2131231207;

        public static int drawableResR = 2131231985;

        public static int drawableResS = 2131231987;

        public static int drawableResT = 2131232940;

        public static int drawableResU = 2131232941;

        public static int drawableResV = 2131234116;

        public static int drawableResW = 2131234117;

        public static int drawableResX = 2131234515;

        public static int drawableResY = 2131234516;
    }

    public static final class id {
        private id() {
        }

        public static int idResA = 2131361912;

        public static int idResB = 2131361914;

        public static int idResC = 2131361915;

        public static int idResD = 2131361977;

        public static int idResE = 2131362324;

        public static int idResF = 2131362365;

        public static int idResG = 2131362372;

        public static int idResH = 2131362619;

        public static int idResI = 2131362869;

        public static int idResJ = 2131362877;

        public static int idResK = 2131362881;

        public static int idResL = 2131362987;

        public static int idResM = 2131363024;

        public static int idResN = 2131363204;

        public static int idResO = 2131363205;

        public static int idResP = 2131363206;

        public static int idResQ = 2131363482;

        public static int idResR = 2131363513;

        public static int idResS = 2131363514;

        public static int idResT = 2131363515;

        public static int idResU = 2131363722;

        public static int idResV = 2131363958;

        public static int idResW = 2131364045;

        public static int idResX = 2131364193;

        public static int idResY = 2131364694;

        public static int idResZ = 2131364954;

        public static int idResUpperA = 2131364986;

        public static int idResUpperB = 2131364999;

        public static int idResUpperC = 2131365000;

        public static int idResUpperD = 2131365023;

        public static int idResUpperE = 2131365034;

        public static int idResUpperF = 2131365361;

        public static int idResUpperG = 2131365689;

        public static int idResUpperH = 2131365765;

        public static int idResUpperI = 2131365768;

        public static int idResUpperJ = 2131365839;

        public static int idResUpperK = 2131366075;

        public static int idResUpperL = 2131366109;

        public static int idResUpperM = 2131366246;

        public static int idResUpperN = 2131366561;

        public static int idResUpperO = 2131366604;

        public static int idResUpperP = 2131366629;

        public static int idResUpperQ = 2131366808;

        public static int idResUpperR = 2131366858;

        public static int idResUpperS = 2131366870;

        public static int idResUpperT = 2131366872;

        public static int idResUpperU = 2131366880;

        public static int idResUpperV = 2131366892;

        public static int idResUpperW = 2131366990;

        public static int idResUpperX = 2131366999;

        public static int idResUpperY = 2131367001;

        public static int idResUpperZ = 2131367009;

        public static int idResA0 = 2131367439;

        public static int idResB0 = 2131367440;

        public static int idResC0 = 2131367557;

        public static int idResD0 = 2131367592;

        public static int idResE0 = 2131367607;

        public static int idResF0 = 2131367724;

        public static int idResG0 = 2131367780;

        public static int idResH0 = 2131367782;

        public static int idResI0 = 2131367785;

        public static int idResJ0 = 2131367798;

        public static int idResK0 = 2131367799;

        public static int idResL0 = 2131367804;

        public static int idResM0 = 2131367862;

        public static int idResN0 = 2131367954;

        public static int idResO0 = 2131368188;

        public static int idResP0 = 2131368290;
    }

    public static final class layout {
        private layout() {
        }

        public static int layoutResA = 2131558432;

        public static int layoutResB = 2131558443;

        public static int layoutResC = 2131558464;

        public static int layoutResD = 2131558465;

        public static int layoutResE = 2131558468;

        public static int layoutResF = 2131558470;

        public static int layoutResG = 2131558480;

        public static int layoutResH = 2131558481;

        public static int layoutResI = 2131558482;

        public static int layoutResJ = 2131558483;

        public static int layoutResK = 2131558487;

        public static int layoutResL = 2131558488;

        public static int layoutResM = 2131558489;

        public static int layoutResN = 2131558490;

        public static int layoutResO = 2131558497;

        public static int layoutResP = 2131558498;

        public static int layoutResQ = 2131558503;

        public static int layoutResR = 2131558504;

        public static int layoutResS = 2131558615;

        public static int layoutResT = 2131559091;

        public static int layoutResU = 2131559092;

        public static int layoutResV = 2131559581;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int navigationResA = 2131755009;
    }

    public static final class string {
        private string() {
        }

        public static int stringResA = 2131951624;

        public static int stringResB = 2131951730;

        public static int stringResC = 2131951731;

        public static int stringResD = 2131951736;

        public static int stringResE = 2131951737;

        public static int stringResF = 2131951738;

        public static int stringResG = 2131951739;

        public static int stringResH = 2131951741;

        public static int stringResI = 2131951744;

        public static int stringResJ = 2131951767;

        public static int stringResK = 2131951768;

        public static int stringResL = 2131951769;

        public static int stringResM = 2131951770;

        public static int stringResN = 2131951771;

        public static int stringResO = 2131951772;

        public static int stringResP = 2131951773;

        public static int stringResQ = 2131951774;

        public static int stringResR = 2131951779;

        public static int stringResS = 2131951783;

        public static int stringResT = 2131951786;

        public static int stringResU = 2131951787;

        public static int stringResV = 2131951788;

        public static int stringResW = 2131951789;

        public static int stringResX = 2131951802;

        public static int stringResY = 2131951812;

        public static int stringResZ = 2131952704;

        public static int stringResUpperA = 2131952705;

        public static int stringResUpperB = 2131952785;

        public static int stringResUpperC = 2131952786;

        public static int stringResUpperD = 2131952790;

        public static int stringResUpperE = 2131952908;

        public static int stringResUpperF = 2131952929;

        public static int stringResUpperG = 2131952939;

        public static int stringResUpperH = 2131952950;

        public static int stringResUpperI = 2131953000;

        public static int stringResUpperJ = 2131953017;

        public static int stringResUpperK = 2131953031;

        public static int stringResUpperL = 2131953035;

        public static int stringResUpperM = 2131953036;

        public static int stringResUpperN = 2131953047;

        public static int stringResUpperO = 2131953168;

        public static int stringResUpperP = 2131953198;

        public static int stringResUpperQ = 2131953202;

        public static int stringResUpperR = 2131953399;

        public static int stringResUpperS = 2131953494;

        public static int stringResUpperT = 2131953738;

        public static int stringResUpperU = 2131953778;

        public static int stringResUpperV = 2131954717;

        public static int stringResUpperW = 2131956169;

        public static int stringResUpperX = 2131956170;

        public static int stringResUpperY = 2131956171;

        public static int stringResUpperZ = 2131956174;

        public static int stringResA0 = 2131956175;

        public static int stringResB0 = 2131956500;

        public static int stringResC0 = 2131956558;

        public static int stringResD0 = 2131956565;

        public static int stringResE0 = 2131956584;

        public static int stringResF0 = 2131956815;

        public static int stringResG0 = 2131956973;

        public static int stringResH0 = 2131957005;

        public static int stringResI0 = 2131957006;

        public static int stringResJ0 = 2131957007;

        public static int stringResK0 = 2131957008;

        public static int stringResL0 = 2131957033;

        public static int stringResM0 = 2131957422;

        public static int stringResN0 = 2131957530;

        public static int stringResO0 = 2131957532;

        public static int stringResP0 = 2131957536;

        public static int stringResQ0 = 2131957601;

        public static int stringResR0 = 2131957602;

        public static int stringResS0 = 2131957612;

        public static int stringResT0 = 2131957615;

        public static int stringResU0 = 2131957619;

        public static int stringResV0 = 2131957620;

        public static int stringResW0 = 2131957622;

        public static int stringResX0 = 2131957626;

        public static int stringResY0 = 2131957628;

        public static int stringResZ0 = 2131957629;

        public static int stringResUpperA0 = 2131957630;

        public static int stringResUpperB0 = 2131957634;

        public static int stringResUpperC0 = 2131957635;

        public static int stringResUpperD0 = 2131957637;

        public static int stringResUpperE0 = 2131957639;

        public static int stringResUpperF0 = 2131957650;

        public static int stringResUpperG0 = 2131957651;

        public static int stringResUpperH0 = 2131957656;

        public static int stringResUpperI0 = 2131957665;

        public static int stringResUpperJ0 = 2131957666;

        public static int stringResUpperK0 = 2131957667;

        public static int stringResUpperL0 = 2131957668;

        public static int stringResUpperM0 = 2131957669;

        public static int stringResUpperN0 = 2131957670;

        public static int stringResUpperO0 = 2131957671;

        public static int stringResUpperP0 = 2131957673;

        public static int stringResUpperQ0 = 2131957676;

        public static int stringResUpperR0 = 2131957677;

        public static int stringResUpperS0 = 2131957678;

        public static int stringResUpperT0 = 2131957679;

        public static int stringResUpperU0 = 2131957681;

        public static int stringResUpperV0 = 2131957682;

        public static int stringResUpperW0 = 2131957691;

        public static int stringResUpperX0 = 2131957692;

        public static int stringResUpperY0 = 2131957693;

        public static int stringResUpperZ0 = 2131957694;

        public static int stringResA1 = 2131957709;

        public static int stringResB1 = 2131957714;

        public static int stringResC1 = 2131957715;

        public static int stringResD1 = 2131957716;

        public static int stringResE1 = 2131957717;

        public static int stringResF1 = 2131957718;

        public static int stringResG1 = 2131957719;

        public static int stringResH1 = 2131957720;

        public static int stringResI1 = 2131957721;

        public static int stringResJ1 = 2131957723;

        public static int stringResK1 = 2131957728;

        public static int stringResL1 = 2131957729;

        public static int stringResM1 = 2131957732;

        public static int stringResN1 = 2131957733;

        public static int stringResO1 = 2131957734;

        public static int stringResP1 = 2131957739;

        public static int stringResQ1 = 2131957750;

        public static int stringResR1 = 2131957757;

        public static int stringResS1 = 2131957758;

        public static int stringResT1 = 2131957759;

        public static int stringResU1 = 2131957768;

        public static int stringResV1 = 2131957770;

        public static int stringResW1 = 2131957771;

        public static int stringResX1 = 2131957772;

        public static int stringResY1 = 2131957775;

        public static int stringResZ1 = 2131957791;

        public static int stringResUpperA1 = 2131957817;

        public static int stringResUpperB1 = 2131957821;

        public static int stringResUpperC1 = 2131957825;

        public static int stringResUpperD1 = 2131957835;

        public static int stringResUpperE1 = 2131957837;

        public static int stringResUpperF1 = 2131957838;

        public static int stringResUpperG1 = 2131957839;

        public static int stringResUpperH1 = 2131957840;

        public static int stringResUpperI1 = 2131957842;

        public static int stringResUpperJ1 = 2131957862;

        public static int stringResUpperK1 = 2131957863;

        public static int stringResUpperL1 = 2131957864;

        public static int stringResUpperM1 = 2131957865;

        public static int stringResUpperN1 = 2131957866;

        public static int stringResUpperO1 = 2131957867;

        public static int stringResUpperP1 = 2131957868;

        public static int stringResUpperQ1 = 2131957869;

        public static int stringResUpperR1 = 2131957870;

        public static int stringResUpperS1 = 2131957871;

        public static int stringResUpperT1 = 2131957876;

        public static int stringResUpperU1 = 2131957877;

        public static int stringResUpperV1 = 2131957878;

        public static int stringResUpperW1 = 2131957879;

        public static int stringResUpperX1 = 2131957880;

        public static int stringResUpperY1 = 2131957881;

        public static int stringResUpperZ1 = 2131957884;

        public static int stringResA2 = 2131957885;

        public static int stringResB2 = 2131957886;

        public static int stringResC2 = 2131957887;

        public static int stringResD2 = 2131957888;

        public static int stringResE2 = 2131957893;

        public static int stringResF2 = 2131957894;

        public static int stringResG2 = 2131957896;

        public static int stringResH2 = 2131957897;

        public static int stringResI2 = 2131957898;

        public static int stringResJ2 = 2131957899;

        public static int stringResK2 = 2131957905;

        public static int stringResL2 = 2131957907;

        public static int stringResM2 = 2131957908;

        public static int stringResN2 = 2131957913;

        public static int stringResO2 = 2131957914;

        public static int stringResP2 = 2131957921;

        public static int stringResQ2 = 2131957923;

        public static int stringResR2 = 2131957957;

        public static int stringResS2 = 2131957961;

        public static int stringResT2 = 2131957963;

        public static int stringResU2 = 2131957965;

        public static int stringResV2 = 2131957983;

        public static int stringResW2 = 2131957991;

        public static int stringResX2 = 2131957995;

        public static int stringResY2 = 2131958037;

        public static int stringResZ2 = 2131958087;

        public static int stringResUpperA2 = 2131958238;

        public static int stringResUpperB2 = 2131958611;

        public static int stringResUpperC2 = 2131958714;

        public static int stringResUpperD2 = 2131959328;

        public static int stringResUpperE2 = 2131959589;

        public static int stringResUpperF2 = 2131959858;

        public static int stringResUpperG2 = 2131960165;

        public static int stringResUpperH2 = 2131960382;

        public static int stringResUpperI2 = 2131960469;

        public static int stringResUpperJ2 = 2131960509;

        public static int stringResUpperK2 = 2131960663;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] styleableAttrs = new int[]{2130970806, 2130970807, 2130970808, 2130970809, 2130970810, 2130970811, 2130970812};
    }

    public static final class attr {
        private attr() {
        }
    }
}
