package com.calverex.smart;

public final class R {
    private R() {}

    public static final class anim {
        public static int homepage_device_management_anim_shake = 2130802690;

        private anim() {}
    }

    public static final class bool {
        public static int a = 2131064832;

        private bool() {}
    }

    public static final class color {
        public static int a = 2131130368;

        private color() {}
    }

    public static final class drawable {
        public static int a = 2131261440;
        public static int c = 2131261441;
        public static int d = 2131261442;
        public static int e = 2131261443;
        public static int ic_family_selected = 2131261444;
        public static int ic_family_spinner_indicator = 2131261445;
        public static int ics_adv_add = 2131261446;
        public static int ics_adv_home = 2131261447;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131392573;
        public static int B = 2131392574;
        public static int C = 2131392575;
        public static int F = 2131392576;
        public static int H = 2131392577;
        public static int a = 2131392578;
        public static int b = 2131392579;
        public static int c = 2131392580;
        public static int d = 2131392581;
        public static int device_icon = 2131392582;
        public static int device_list = 2131392583;
        public static int device_name = 2131392584;
        public static int divider = 2131392585;
        public static int e = 2131392586;
        public static int empty_layout = 2131392587;
        public static int f = 2131392588;
        public static int g = 2131392589;
        public static int h = 2131392590;
        public static int header_layout = 2131392591;
        public static int i = 2131392592;
        public static int iv_select = 2131392593;
        public static int k = 2131392594;
        public static int l = 2131392595;
        public static int m = 2131392596;
        public static int menu_icon = 2131392597;
        public static int menu_title = 2131392598;
        public static int n = 2131392599;
        public static int o = 2131392600;
        public static int subtitle_text = 2131392601;
        public static int tip_text = 2131392602;
        public static int title_text = 2131392603;
        public static int tv_family_name = 2131392604;
        public static int x = 2131392605;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131589137;
        public static int activity_parent_authorize_manage = 2131589138;
        public static int b = 2131589139;
        public static int c = 2131589140;
        public static int f = 2131589141;
        public static int family_open_menu_item = 2131589142;
        public static int family_spinner_dropdown_item = 2131589143;
        public static int family_spinner_item = 2131589144;
        public static int k = 2131589145;
        public static int o = 2131589146;
        public static int p = 2131589147;
        public static int personal_parent_authorize_device_item = 2131589148;

        private layout() {}
    }

    public static final class string {
        public static int A = 2131982349;
        public static int B = 2131982350;
        public static int C = 2131982351;
        public static int D = 2131982352;
        public static int E = 2131982353;
        public static int F = 2131982354;
        public static int G = 2131982355;
        public static int H = 2131982356;
        public static int I = 2131982357;
        public static int J = 2131982358;
        public static int K = 2131982359;
        public static int O = 2131982360;
        public static int P = 2131982361;
        public static int R = 2131982362;
        public static int S = 2131982363;
        public static int e = 2131982364;
        public static int j = 2131982365;
        public static int l = 2131982366;
        public static int m = 2131982367;
        public static int n = 2131982368;
        public static int o = 2131982369;
        public static int p = 2131982370;
        public static int q = 2131982371;
        public static int r = 2131982372;
        public static int s = 2131982373;
        public static int t = 2131982374;
        public static int u = 2131982375;
        public static int v = 2131982376;
        public static int w = 2131982377;
        public static int x = 2131982378;
        public static int y = 2131982379;
        public static int z = 2131982380;

        private string() {}
    }
}
