package com.calverex.smart.scene.recommend;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        public static int recommendDrawable1 = 2131234177;
        public static int recommendDrawable2 = 2131234178;
        public static int recommendDrawable3 = 2131234249;
        public static int recommendDrawable4 = 2131234334;
        public static int recommendDrawable5 = 2131234444;
        public static int recommend_menu_with_padding = 2131262731;
        public static int recommend_menu_with_padding_black = 2131262732;
        public static int recommend_info_icon = 2131252492;

        private drawable() {
        }
    }

    public static final class id {

        /** SceneHomeDiscoverListRootLayout's scrolling list (no R class gives its id; pinned in the scene home's block 0x27). */
        public static int target_rv = 0x7f0a270a;

        public static int recommendIdLowerA = 2131361871;
        public static int recommendIdLowerB = 2131361918;
        public static int recommendIdLowerC = 2131361990;
        public static int recommendIdLowerD = 2131362207;
        public static int recommendIdLowerE = 2131362380;
        public static int recommendIdLowerF = 2131362611;
        public static int recommendIdLowerG = 2131362623;
        public static int recommendIdLowerH = 2131362674;
        public static int recommendIdLowerI = 2131362745;
        public static int recommendIdLowerJ = 2131362767;
        public static int recommendIdLowerK = 2131362838;
        public static int recommendIdLowerL = 2131362945;
        public static int recommendIdLowerM = 2131363069;
        public static int recommendIdLowerN = 2131363193;
        public static int recommendIdLowerO = 2131363555;
        public static int recommendIdLowerP = 2131363682;
        public static int recommendIdLowerQ = 2131363701;
        public static int recommendIdLowerR = 2131363740;
        public static int recommendIdLowerS = 2131363826;
        public static int recommendIdLowerT = 2131364093;
        public static int recommendIdLowerU = 2131364167;
        public static int recommendIdLowerV = 2131364365;
        public static int recommendIdLowerW = 2131364383;
        public static int recommendIdLowerX = 2131364785;
        public static int recommendIdLowerY = 2131364906;
        public static int recommendIdLowerZ = 2131365442;

        public static int recommendIdUpperA = 2131365778;
        public static int recommendIdUpperB = 2131366039;
        public static int recommendIdUpperC = 2131366087;
        public static int recommendIdUpperD = 2131366118;
        public static int recommendIdUpperE = 2131366129;
        public static int recommendIdUpperF = 2131366140;
        public static int recommendIdUpperG = 2131366142;
        public static int recommendIdUpperH = 2131366216;
        public static int recommendIdUpperI = 2131366217;
        public static int recommendIdUpperJ = 2131366404;
        public static int recommendIdUpperK = 2131366405;
        public static int recommendIdUpperL = 2131366799;
        public static int recommendIdUpperM = 2131366808;
        public static int recommendIdUpperN = 2131367027;
        public static int recommendIdUpperO = 2131367041;
        public static int recommendIdUpperP = 2131367186;
        public static int recommendIdUpperQ = 2131367329;
        public static int recommendIdUpperR = 2131367392;
        public static int recommendIdUpperS = 2131367443;
        public static int recommendIdUpperT = 2131367487;
        public static int recommendIdUpperU = 2131367771;
        public static int recommendIdUpperV = 2131367941;
        public static int recommendIdUpperW = 2131367997;

        public static int tv_name = 2131383567;
        public static int horizontal_container = 2131383568;
        public static int iv_icon = 2131383569;
        public static int title = 2131383570;
        public static int section_info = 2131383571;
        public static int cell_recommend_item = 2131383572;

        private id() {
        }
    }

    public static final class layout {
        public static int recommendLayoutA = 2131558702;
        public static int recommendLayoutB = 2131559120;
        public static int recommendLayoutC = 2131559192;
        public static int recommendLayoutD = 2131559401;
        public static int recommendLayoutE = 2131559946;
        public static int recommendLayoutF = 2131560265;
        public static int recommendLayoutG = 2131560267;
        public static int recommendLayoutH = 2131560268;
        public static int recommendLayoutI = 2131560269;
        public static int recommendLayoutJ = 2131560270;
        public static int recommendLayoutK = 2131560271;
        public static int recommendLayoutL = 2131560272;
        public static int recommendLayoutM = 2131560273;
        public static int recommendLayoutN = 2131560274;
        public static int recommendLayoutO = 2131560275;
        public static int recommendLayoutP = 2131560276;
        public static int recommend_auto_card = 2131580164;
        public static int recommend_manual_card = 2131580165;
        public static int recommend_section_title = 2131580166;
        public static int recommend_detail_item = 2131580167;
        public static int go_shopping_device_layout = 2131580168;

        private layout() {
        }
    }

    public static final class menu {
        public static int recommendMenu1 = 2131623960;

        private menu() {
        }
    }

    public static final class string {
        public static int recommendString1 = 2131953083;
        public static int recommendString2 = 2131953084;
        public static int recommendString3 = 2131953086;
        public static int recommendString4 = 2131953087;
        public static int recommendString5 = 2131953089;
        public static int recommendString6 = 2131953091;
        public static int recommendString7 = 2131953092;
        public static int recommendString8 = 2131953094;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }
}
