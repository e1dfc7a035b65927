package com.calverex.smart.uispecs.component.lighting;

public final class R {
    private R() {}

    public static final class color {
        public static int G = 2131140608;
        public static int Y = 2131140609;
        public static int b = 2131140610;

        private color() {}
    }

    public static final class dimen {
        public static int A = 2131206144;
        public static int S = 2131206145;
        public static int b = 2131206146;
        public static int s = 2131206147;
        public static int v = 2131206148;
        public static int y = 2131206149;

        private dimen() {}
    }

    public static final class drawable {
        public static int R = 2131271680;
        public static int S = 2131271681;
        public static int T = 2131271682;
        public static int a = 2131271683;
        public static int b = 2131271684;
        public static int c = 2131271685;
        public static int e = 2131271686;
        public static int f = 2131271687;
        public static int g = 2131271688;
        public static int h = 2131271689;
        public static int m = 2131271690;
        public static int n = 2131271691;
        public static int r = 2131271692;
        public static int s = 2131271693;
        public static int t = 2131271694;
        public static int u = 2131271695;
        public static int v = 2131271696;
        public static int light_seek_bar_thumb = 2131271697;
        public static int light_single_seek_bar_bg = 2131271698;
        public static int light_seek_bar_thumb_bright = 2131271699;
        public static int light_seek_bar_thumb_colour = 2131271700;
        public static int light_single_seek_bar_bg_sat = 2131271701;
        public static int uispecs_lighting_seek_bar_text_bg = 2131271702;
        public static int uispecs_bg_center_dialog_black_theme = 2131271703;
        public static int scene_lighting_seekbar_progress_bright = 2131271704;
        public static int scene_lighting_seekbar_progress_colour = 2131271705;
        public static int uispecs_selector_dialog_button_black_bg = 2131271706;
        public static int uispecs_selector_dialog_bottom_corner_button_black_bg = 2131271707;
        public static int uispecs_selector_dialog_left_bottom_corner_button_black_bg = 2131271708;
        public static int uispecs_selector_dialog_right_bottom_corner_button_black_bg = 2131271709;

        private drawable() {}
    }

    public static final class id {
        public static int D = 2131402752;
        public static int H = 2131402753;
        public static int I = 2131402754;
        public static int J = 2131402755;
        public static int P = 2131402756;
        public static int Q = 2131402757;
        public static int b = 2131402758;
        public static int d = 2131402759;
        public static int e = 2131402760;
        public static int f = 2131402761;
        public static int g = 2131402762;
        public static int p = 2131402763;
        public static int r = 2131402764;
        public static int t = 2131402765;
        public static int u = 2131402766;
        public static int C1 = 2131402767;
        public static int D1 = 2131402768;
        public static int D2 = 2131402769;
        public static int E1 = 2131402770;
        public static int F1 = 2131402771;
        public static int O0 = 2131402772;
        public static int R0 = 2131402773;
        public static int S2 = 2131402774;
        public static int T0 = 2131402775;
        public static int W2 = 2131402776;
        public static int X0 = 2131402777;
        public static int X2 = 2131402778;
        public static int Y0 = 2131402779;
        public static int Y2 = 2131402780;
        public static int Z0 = 2131402781;
        public static int b2 = 2131402782;
        public static int e2 = 2131402783;
        public static int g2 = 2131402784;
        public static int i0 = 2131402785;
        public static int n1 = 2131402786;
        public static int o1 = 2131402787;
        public static int v1 = 2131402788;
        public static int w1 = 2131402789;
        public static int x1 = 2131402790;
        public static int y0 = 2131402791;
        public static int y1 = 2131402792;
        public static int tabs = 2131402793;
        public static int iv_color = 2131402794;
        public static int rv_palette = 2131402795;
        public static int vp_content = 2131402796;
        public static int iv_indicator = 2131402797;
        public static int ll_choose_none = 2131402798;
        public static int v = 2131390482; // uispecs Z1: the title of uispecs R.layout.K
        public static int l = 2131383573; // the title's place in uispecs R.layout.w (LightThemeDialog)
        public static int j = 2131383574; // the content's place in uispecs R.layout.w
        public static int k = 2131383575; // the footer's place in uispecs R.layout.w

        private id() {}
    }

    public static final class layout {
        public static int g = 2131599360;
        public static int h = 2131599361;
        public static int j = 2131599362;

        private layout() {}
    }

    public static final class style {
        public static int a = 2132058112;

        private style() {}
    }

    public static final class string {
        public static int M = 2131992576;
        public static int A0 = 2131992577;
        public static int E0 = 2131992578;
        public static int I0 = 2131992579;
        public static int L0 = 2131992580;
        public static int N0 = 2131992581;
        public static int O0 = 2131992582;
        public static int Q0 = 2131992583;
        public static int U0 = 2131992584;
        public static int V0 = 2131992585;
        public static int W0 = 2131992586;
        public static int j0 = 2131992587;
        public static int l0 = 2131992588;
        public static int m0 = 2131992589;
        public static int n0 = 2131992590;

        private string() {}
    }
}
