package com.calverex.security.arm;

public final class R {

    private R() {}

    public static final class anim {
        private anim() {}
    }

    public static final class attr {
        private attr() {}
    }

    public static final class bool {
        private bool() {}
    }

    public static final class color {
        private color() {}

        public static int colorIdA = 2131099684;
        public static int colorIdB = 2131099685;
        public static int colorIdC = 2131099686;
        public static int colorIdD = 2131101142;
        public static int colorIdE = 2131101163;
        public static int colorIdF = 2131101259;
        public static int colorIdG = 2131101285;
        public static int colorIdH = 2131101286;
        public static int colorIdI = 2131101294;
        public static int colorIdJ = 2131101324;
        public static int colorIdK = 2131101330;
        public static int colorIdL = 2131101333;
        public static int colorIdM = 2131101363;
        public static int colorIdN = 2131101369;
        public static int colorIdO = 2131101375;
        public static int colorIdP = 2131101402;
        public static int colorIdQ = 2131101403;
        public static int colorIdR = 2131101407;
        public static int colorIdS = 2131101547;
        public static int colorIdT = 2131101596;
        public static int colorIdU = 2131101694;
        public static int colorIdV = 2131101792;
    }

    public static final class dimen {
        private dimen() {}

        public static int dimenIdA = 2131166022;
        public static int dimenIdB = 2131166218;
        public static int dimenIdC = 2131166316;
        public static int dimenIdD = 2131166451;
    }

    public static final class drawable {
        private drawable() {}

        public static int drawableIdA = 2131231067;
        public static int drawableIdB = 2131231068;
        public static int drawableIdC = 2131231069;
        public static int drawableIdD = 2131231070;
        public static int drawableIdE = 2131231071;
        public static int drawableIdF = 2131231073;
        public static int drawableIdG = 2131231074;
        public static int drawableIdH = 2131231075;
        public static int drawableIdI = 2131231087;
        public static int drawableIdJ = 2131231109;
        public static int drawableIdK = 2131231110;
        public static int drawableIdL = 2131231111;
        public static int drawableIdM = 2131231113;
    }

    public static final class id {
        private id() {}

        public static int idLowerA = 2131361800;
        public static int idLowerB = 2131361801;
        public static int idLowerC = 2131361802;
        public static int idLowerD = 2131362222;
        public static int idLowerE = 2131362223;
        public static int idLowerF = 2131362224;
        public static int idLowerG = 2131362226;
        public static int idLowerH = 2131362227;
        public static int idLowerI = 2131362896;
        public static int idLowerJ = 2131363007;
        public static int idLowerK = 2131363261;
        public static int idLowerL = 2131363413;
        public static int idLowerM = 2131364029;
        public static int idLowerN = 2131364941;
        public static int idLowerO = 2131364942;
        public static int idLowerP = 2131364943;
        public static int idLowerQ = 2131365013;
        public static int idLowerR = 2131365014;
        public static int idLowerS = 2131365015;
        public static int idLowerT = 2131365016;
        public static int idLowerU = 2131365236;
        public static int idLowerV = 2131365237;
        public static int idLowerW = 2131365238;
        public static int idLowerX = 2131365239;
        public static int idLowerY = 2131365240;
        public static int idLowerZ = 2131365241;
        public static int idUpperA = 2131365242;
        public static int idUpperB = 2131365456;
        public static int idUpperC = 2131365692;
        public static int idUpperD = 2131365694;
        public static int idUpperE = 2131365695;
        public static int idUpperF = 2131365696;
        public static int idUpperG = 2131365698;
        public static int idUpperH = 2131365699;
        public static int idUpperI = 2131365700;
        public static int idUpperJ = 2131365701;
        public static int idUpperK = 2131365702;
        public static int idUpperL = 2131365703;
        public static int idUpperM = 2131365704;
        public static int idUpperN = 2131365705;
        public static int idUpperO = 2131365707;
        public static int idUpperP = 2131365708;
        public static int idUpperQ = 2131365709;
        public static int idUpperR = 2131365718;
        public static int idUpperS = 2131365719;
        public static int idUpperT = 2131365720;
        public static int idUpperU = 2131365729;
        public static int idUpperV = 2131365730;
        public static int idUpperW = 2131365895;
        public static int idUpperX = 2131366089;
        public static int idUpperY = 2131366095;
        public static int idUpperZ = 2131366101;
        public static int idLowerA0 = 2131366421;
        public static int idLowerB0 = 2131366788;
        public static int idLowerC0 = 2131366808;
        public static int idLowerD0 = 2131366812;
        public static int idLowerE0 = 2131366814;
        public static int idLowerF0 = 2131366817;
        public static int idLowerG0 = 2131366818;
        public static int idLowerH0 = 2131366820;
        public static int idLowerI0 = 2131366824;
        public static int idLowerJ0 = 2131367085;
        public static int idLowerK0 = 2131367140;
        public static int idLowerL0 = 2131367206;
        public static int idLowerM0 = 2131367592;
        public static int idLowerN0 = 2131367940;
        public static int idLowerO0 = 2131367997;
        public static int idLowerP0 = 2131368199;
        public static int idLowerQ0 = 2131368214;
        public static int idLowerR0 = 2131368218;
        public static int idLowerS0 = 2131368266;
    }

    public static final class layout {
        private layout() {}

        public static int layoutIdA = 2131558719;
        public static int layoutIdB = 2131558720;
        public static int layoutIdC = 2131558721;
        public static int layoutIdD = 2131558722;
        public static int layoutIdE = 2131558723;
        public static int layoutIdF = 2131558726;
        public static int layoutIdG = 2131558727;
        public static int layoutIdH = 2131558728;
        public static int layoutIdI = 2131558733;
        public static int layoutIdJ = 2131558735;
        public static int layoutIdK = 2131558736;
        public static int layoutIdL = 2131558737;
        public static int layoutIdM = 2131558748;
        public static int layoutIdN = 2131558749;
        public static int layoutIdO = 2131558750;
        public static int layoutIdP = 2131558754;
        public static int layoutIdQ = 2131558759;
        public static int layoutIdR = 2131558760;
        public static int layoutIdS = 2131558761;
        public static int layoutIdT = 2131558763;
        public static int layoutIdU = 2131558764;
        public static int layoutIdV = 2131558807;
        public static int layoutIdW = 2131560834;
    }

    public static final class string {
        private string() {}

        public static int stringIdLowerA = 2131952704;
        public static int stringIdLowerB = 2131953738;
        public static int stringIdLowerC = 2131954040;
        public static int stringIdLowerD = 2131954041;
        public static int stringIdLowerE = 2131954044;
        public static int stringIdLowerF = 2131954045;
        public static int stringIdLowerG = 2131954046;
        public static int stringIdLowerH = 2131954049;
        public static int stringIdLowerI = 2131954051;
        public static int stringIdLowerJ = 2131954053;
        public static int stringIdLowerK = 2131954058;
        public static int stringIdLowerL = 2131954066;
        public static int stringIdLowerM = 2131954067;
        public static int stringIdLowerN = 2131954068;
        public static int stringIdLowerO = 2131954071;
        public static int stringIdLowerP = 2131954072;
        public static int stringIdLowerQ = 2131954145;
        public static int stringIdLowerR = 2131954205;
        public static int stringIdLowerS = 2131954207;
        public static int stringIdLowerT = 2131954245;
        public static int stringIdLowerU = 2131954269;
        public static int stringIdLowerV = 2131954270;
        public static int stringIdLowerW = 2131954271;
        public static int stringIdLowerX = 2131954272;
        public static int stringIdLowerY = 2131954362;
        public static int stringIdLowerZ = 2131954429;
        public static int stringIdUpperA = 2131954430;
        public static int stringIdUpperB = 2131954431;
        public static int stringIdUpperC = 2131954432;
        public static int stringIdUpperD = 2131954433;
        public static int stringIdUpperE = 2131954480;
        public static int stringIdUpperF = 2131954481;
        public static int stringIdUpperG = 2131954482;
        public static int stringIdUpperH = 2131954483;
        public static int stringIdUpperI = 2131954535;
        public static int stringIdUpperJ = 2131954543;
        public static int stringIdUpperK = 2131954544;
        public static int stringIdUpperL = 2131954547;
        public static int stringIdUpperM = 2131957072;
        public static int stringIdUpperN = 2131958238;
        public static int stringIdUpperO = 2131958587;
    }

    public static final class style {
        private style() {}

        public static int styleIdA = 2132018195;
        public static int styleIdB = 2132018196;
        public static int styleIdC = 2132018314;
        public static int styleIdD = 2132018350;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] styleableAttrsA = new int[]{
            2130968654,
            2130968659,
            2130968667,
            2130968670,
            2130968761,
            2130968762,
            2130969860,
            2130970344,
            2130970398,
            2130970763,
        };

        public static int[] styleableAttrsL = new int[]{
            2130970806,
            2130970807,
            2130970808,
            2130970809,
            2130970810,
            2130970811,
            2130970812
        };

        public static int[] styleableAttrsM = new int[]{
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697
        };

        public static int styleableIndexB = 0;
        public static int styleableIndexC = 1;
        public static int styleableIndexD = 2;
        public static int styleableIndexE = 3;
        public static int styleableIndexF = 4;
        public static int styleableIndexG = 5;
        public static int styleableIndexH = 6;
        public static int styleableIndexI = 7;
        public static int styleableIndexJ = 8;
        public static int styleableIndexK = 9;
    }

}
