package com.calverex.smart.uispecs;

public final class R {
    private R() {}

    public static final class attr {
        public static int loadingDrawable = 2130997249;
        public static int normalDrawable = 2130997250;
        public static int state = 2130997251;
        public static int text = 2130997252;
        public static int textColor = 2130997253;
        public static int K5_0 = 2130997254;
        public static int K5_1 = 2130997255;

        private attr() {}
    }

    public static final class color {
        public static int C = 2131128457;
        public static int D = 2131128458;
        public static int E = 2131128459;
        public static int b = 2131128460;
        public static int c = 2131128461;
        public static int icon_tint = 2131128462;
        public static int l = 2131128463;
        public static int loading_button_text_color = 2131128464;
        public static int u = 2131128465;
        public static int x = 2131128466;
        public static int y = 2131128467;

        private color() {}
    }

    public static final class dimen {
        public static int o = 2131194024;
        public static int q = 2131194025;

        private dimen() {}
    }

    public static final class drawable {
        public static int E = 2131259398;
        public static int F = 2131259399;
        public static int H = 2131259400;
        public static int I = 2131259401;
        public static int J = 2131259402;
        public static int K = 2131259403;
        public static int L = 2131259404;
        public static int a = 2131259405;
        public static int b = 2131259406;
        public static int e = 2131259407;
        public static int h = 2131259408;
        public static int ic_arrow = 2131259409;
        public static int l = 2131259410;
        public static int loading_button_normal_bg = 2131259411;
        public static int loading_button_progress = 2131259412;
        public static int p = 2131259413;
        public static int q = 2131259414;
        public static int r = 2131259415;
        public static int s = 2131259416;
        public static int t = 2131259417;
        public static int u = 2131259418;
        public static int v = 2131259419;
        public static int w = 2131259420;
        public static int x = 2131259421;
        public static int y = 2131259422;
        public static int z = 2131259423;
        public static int uispecs_bg_circle = 2131290384;
        public static int uispecs_icon_tick = 2131290385;
        public static int uispecs_icon_warn = 2131290386;
        public static int uispecs_icon_add = 2131290387;
        public static int uispecs_icon_minus = 2131290388;
        public static int uispecs_icon_close = 2131290389;
        public static int uispecs_homepage_anim_upgrade = 2131290608;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131390467;
        public static int C = 2131390468;
        public static int F = 2131390469;
        public static int G = 2131390470;
        public static int H = 2131390471;
        public static int I = 2131390472;
        public static int J = 2131390473;
        public static int L = 2131390474;
        public static int L1 = 2131390475;
        public static int M = 2131390476;
        public static int N = 2131390477;
        public static int O0 = 2131390478;
        public static int P1 = 2131390479;
        public static int Y1 = 2131390480;
        public static int Z0 = 2131390481;
        public static int Z1 = 2131390482;
        public static int b = 2131390483;
        public static int b2 = 2131390484;
        public static int cancelIcon = 2131390485;
        public static int checkView = 2131390486;
        public static int closeImageId = 2131390487;
        public static int container = 2131390488;
        public static int e2 = 2131390489;
        public static int f = 2131390490;
        public static int f2 = 2131390491;
        public static int i0 = 2131390492;
        public static int i1 = 2131390493;
        public static int iv_click = 2131390494;
        public static int j = 2131390495;
        public static int j1 = 2131390496;
        public static int j2 = 2131390497;
        public static int k1 = 2131390498;
        public static int l1 = 2131390499;
        public static int loading_button_container = 2131390500;
        public static int loading_button_progress = 2131390501;
        public static int loading_button_text = 2131390502;
        public static int loading_progress_bar = 2131390503;
        public static int m1 = 2131390504;
        public static int mask_container = 2131390505;
        public static int n1 = 2131390506;
        public static int q1 = 2131390507;
        public static int refresh_header_content = 2131390508;
        public static int rightActionId = 2131390509;
        public static int sdv_icon = 2131390510;
        public static int t = 2131390511;
        public static int titleText = 2131390512;
        public static int titleTextViewId = 2131390513;
        public static int tv = 2131390506; // n1, the footer button under its unminified name
        public static int tv_arrow = 2131390515;
        public static int tv_loading_message = 2131390516;
        public static int tv_title = 2131390517;
        public static int uispecs_item_view_rl_min_subtitle = 2131390518;
        public static int uispecs_item_view_rl_sub = 2131390519;
        public static int uispecs_item_view_rl_title = 2131390520;
        public static int w0 = 2131390521;
        public static int w1 = 2131390522;
        public static int x1 = 2131390523;
        public static int y0 = 2131390524;
        public static int y1 = 2131390525;

        private id() {}
    }

    public static final class layout {
        public static int C = 2131587072;
        public static int J = 2131587073;
        public static int K = 2131587074;
        public static int M = 2131587075;
        public static int V = 2131587076;
        public static int X = 2131587077;
        public static int e = 2131587078;
        public static int footer_confirm = 2131587079;
        public static int footer_confirm_and_cancel = 2131587094;
        public static int h0 = 2131587080;
        public static int i = 2131587081;
        public static int i0 = 2131587082;
        public static int j0 = 2131587083;
        public static int list_item_button_text = 2131587084;
        public static int list_item_clickable_text = 2131587085;
        public static int list_item_empty = 2131587086;
        public static int list_item_icon_title = 2131587087;
        public static int t = 2131587088;
        public static int uispecs_dialog_loading_style = 2131587089;
        public static int uispecs_loading_button = 2131587090;
        public static int uispecs_mask_dialog = 2131587091;
        public static int w = 2131587092;
        public static int x = 2131587093;

        private layout() {}
    }

    public static final class string {
        public static int B = 2131980458;
        public static int C = 2131980459;
        public static int D = 2131980460;
        public static int H = 2131980461;
        public static int I = 2131980462;
        public static int a = 2131980463;
        public static int c = 2131980464;
        public static int cancel = 2131980465;
        public static int dialog_confirm = 2131980466;
        public static int e = 2131980467;
        public static int h = 2131980468;
        public static int j = 2131980469;
        public static int n = 2131980470;
        public static int ok = 2131980471;
        public static int scene_time_unit_second = 2131980472;

        private string() {}
    }

    public static final class style {
        public static int FullScreenDialog = 2132045826;
        public static int LoadingDialogStyle = 2132045827;
        public static int a = 2132045828;
        public static int f = 2132045829;
        public static int g = 2132045830;
        public static int h = 2132045831;

        private style() {}
    }

    public static final class styleable {
        public static int LoadingButton_loadingDrawable = 0;
        public static int LoadingButton_normalDrawable = 1;
        public static int LoadingButton_state = 2;
        public static int LoadingButton_text = 3;
        public static int LoadingButton_textColor = 4;
        public static int[] LoadingButton = {2130997249, 2130997250, 2130997251, 2130997252, 2130997253};
        public static int[] K5 = {2130997254, 2130997255};
        public static int L5 = 0;
        public static int M5 = 1;

        private styleable() {}
    }
}
