package com.calverex.smart.ai.aiassistant;

public final class R {
    private R() {}

    public static final class anim {
        public static int ai_guide_layout_anim = 2130791936;

        private anim() {}
    }

    public static final class attr {
        public static int f = 2130988544;
        public static int i = 2130988545;
        public static int j = 2130988546;
        public static int k = 2130988547;
        public static int l = 2130988548;
        public static int n = 2130988549;
        public static int o = 2130988550;
        public static int p = 2130988551;
        public static int q = 2130988552;
        public static int s = 2130988553;
        public static int t = 2130988554;
        public static int u = 2130988555;
        public static int AICircleClipImageView_borderColor = 2130988556;
        public static int AICircleClipImageView_borderWidth = 2130988557;
        public static int AICircleClipImageView_radius = 2130988558;

        private attr() {}
    }

    public static final class bool {
        public static int a = 2131054080;

        private bool() {}
    }

    public static final class color {
        public static int a = 2131119616;
        public static int ai_res_mask = 2131119617;
        public static int ai_swipe_delete_bg = 2131119618;
        public static int ai_swipe_rename_bg = 2131119619;
        public static int c = 2131119620;
        public static int f = 2131119621;

        private color() {}
    }

    public static final class drawable {
        public static int D = 2131250688;
        public static int E = 2131250689;
        public static int I = 2131250690;
        public static int J = 2131250691;
        public static int K = 2131250692;
        public static int M = 2131250693;
        public static int ai_bottom_sheet_bg_dark = 2131250694;
        public static int ai_bottom_sheet_bg_light = 2131250695;
        public static int ai_ic_swipe_delete = 2131250696;
        public static int ai_ic_swipe_rename = 2131250697;
        public static int ai_image_placeholder = 2131250698;
        public static int ai_res_illegal = 2131250699;
        public static int ai_res_loading = 2131250700;
        public static int bg_scene_icon = 2131250701;
        public static int i = 2131250702;
        public static int ic_close = 2131250703;
        public static int ic_scene_arrow = 2131250704;
        public static int ic_web_source_error = 2131250705;
        public static int j = 2131250706;
        public static int link_source_default_logo = 2131250707;
        public static int n = 2131250708;
        public static int p = 2131250709;
        public static int u = 2131250710;
        public static int v = 2131250711;
        public static int w = 2131250712;
        public static int x = 2131250713;
        public static int y = 2131250714;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131381760;
        public static int A0 = 2131381761;
        public static int A1 = 2131381762;
        public static int A2 = 2131381763;
        public static int B = 2131381764;
        public static int B0 = 2131381765;
        public static int B1 = 2131381766;
        public static int B2 = 2131381767;
        public static int C = 2131381768;
        public static int C0 = 2131381769;
        public static int C1 = 2131381770;
        public static int C2 = 2131381771;
        public static int D = 2131381772;
        public static int D1 = 2131381773;
        public static int D2 = 2131381774;
        public static int E = 2131381775;
        public static int E0 = 2131381776;
        public static int E1 = 2131381777;
        public static int E2 = 2131381778;
        public static int F = 2131381779;
        public static int F0 = 2131381780;
        public static int F1 = 2131381781;
        public static int G = 2131381782;
        public static int G0 = 2131381783;
        public static int G1 = 2131381784;
        public static int G2 = 2131381785;
        public static int H = 2131381786;
        public static int H1 = 2131381787;
        public static int H2 = 2131381788;
        public static int I = 2131381789;
        public static int I0 = 2131381790;
        public static int I1 = 2131381791;
        public static int I2 = 2131381792;
        public static int J = 2131381793;
        public static int J0 = 2131381794;
        public static int J1 = 2131381795;
        public static int J2 = 2131381796;
        public static int K = 2131381797;
        public static int K0 = 2131381798;
        public static int K1 = 2131381799;
        public static int K2 = 2131381800;
        public static int L = 2131381801;
        public static int L0 = 2131381802;
        public static int L1 = 2131381803;
        public static int L2 = 2131381804;
        public static int M = 2131381805;
        public static int M0 = 2131381806;
        public static int M1 = 2131381807;
        public static int M2 = 2131381808;
        public static int N = 2131381809;
        public static int N0 = 2131381810;
        public static int N1 = 2131381811;
        public static int O = 2131381812;
        public static int O0 = 2131381813;
        public static int O1 = 2131381814;
        public static int O2 = 2131381815;
        public static int P = 2131381816;
        public static int P0 = 2131381817;
        public static int P2 = 2131381818;
        public static int Q = 2131381819;
        public static int Q0 = 2131381820;
        public static int Q1 = 2131381821;
        public static int Q2 = 2131381822;
        public static int R = 2131381823;
        public static int R0 = 2131381824;
        public static int R1 = 2131381825;
        public static int R2 = 2131381826;
        public static int S = 2131381827;
        public static int S0 = 2131381828;
        public static int S1 = 2131381829;
        public static int S2 = 2131381830;
        public static int T = 2131381831;
        public static int T0 = 2131381832;
        public static int T1 = 2131381833;
        public static int T2 = 2131381834;
        public static int U0 = 2131381835;
        public static int U1 = 2131381836;
        public static int U2 = 2131381837;
        public static int V = 2131381838;
        public static int V1 = 2131381839;
        public static int V2 = 2131381840;
        public static int W = 2131381841;
        public static int W0 = 2131381842;
        public static int W1 = 2131381843;
        public static int W2 = 2131381844;
        public static int X = 2131381845;
        public static int X0 = 2131381846;
        public static int X1 = 2131381847;
        public static int X2 = 2131381848;
        public static int Y = 2131381849;
        public static int Y0 = 2131381850;
        public static int Y2 = 2131381851;
        public static int Z = 2131381852;
        public static int Z0 = 2131381853;
        public static int Z1 = 2131381854;
        public static int a = 2131381855;
        public static int a0 = 2131381856;
        public static int a1 = 2131381857;
        public static int a3 = 2131381858;
        public static int b = 2131381859;
        public static int b0 = 2131381860;
        public static int b1 = 2131381861;
        public static int b2 = 2131381862;
        public static int b3 = 2131381863;
        public static int c = 2131381864;
        public static int c0 = 2131381865;
        public static int c1 = 2131381866;
        public static int c2 = 2131381867;
        public static int c3 = 2131381868;
        public static int chat_root = 2131381869;
        public static int d = 2131381870;
        public static int d0 = 2131381871;
        public static int d2 = 2131381872;
        public static int e = 2131381873;
        public static int e0 = 2131381874;
        public static int e1 = 2131381875;
        public static int f = 2131381876;
        public static int f0 = 2131381877;
        public static int f1 = 2131381878;
        public static int f2 = 2131381879;
        public static int g = 2131381880;
        public static int g0 = 2131381881;
        public static int g1 = 2131381882;
        public static int h = 2131381883;
        public static int h0 = 2131381884;
        public static int h1 = 2131381885;
        public static int h2 = 2131381886;
        public static int i = 2131381887;
        public static int i0 = 2131381888;
        public static int i2 = 2131381889;
        public static int imgPhoto = 2131381890;
        public static int ivArrow = 2131381891;
        public static int ivIcon = 2131381892;
        public static int iv_close = 2131381893;
        public static int j = 2131381894;
        public static int j0 = 2131381895;
        public static int j1 = 2131381896;
        public static int j2 = 2131381897;
        public static int k = 2131381898;
        public static int k0 = 2131381899;
        public static int k1 = 2131381900;
        public static int l = 2131381901;
        public static int l0 = 2131381902;
        public static int l1 = 2131381903;
        public static int m = 2131381904;
        public static int m0 = 2131381905;
        public static int m1 = 2131381906;
        public static int n = 2131381907;
        public static int n0 = 2131381908;
        public static int n1 = 2131381909;
        public static int n2 = 2131381910;
        public static int o = 2131381911;
        public static int o0 = 2131381912;
        public static int o1 = 2131381913;
        public static int o2 = 2131381914;
        public static int p = 2131381915;
        public static int p0 = 2131381916;
        public static int p1 = 2131381917;
        public static int p2 = 2131381918;
        public static int q = 2131381919;
        public static int q0 = 2131381920;
        public static int q1 = 2131381921;
        public static int r = 2131381922;
        public static int r0 = 2131381923;
        public static int r1 = 2131381924;
        public static int r2 = 2131381925;
        public static int s = 2131381926;
        public static int s0 = 2131381927;
        public static int s1 = 2131381928;
        public static int s2 = 2131381929;
        public static int t = 2131381930;
        public static int t0 = 2131381931;
        public static int t1 = 2131381932;
        public static int t2 = 2131381933;
        public static int toolbar = 2131381934;
        public static int tvDevName = 2131381935;
        public static int tvName = 2131381936;
        public static int tvText = 2131381937;
        public static int tv_action_name = 2131381938;
        public static int u = 2131381939;
        public static int u0 = 2131381940;
        public static int u1 = 2131381941;
        public static int v = 2131381942;
        public static int v0 = 2131381943;
        public static int v1 = 2131381944;
        public static int v2 = 2131381945;
        public static int w = 2131381946;
        public static int w0 = 2131381947;
        public static int w1 = 2131381948;
        public static int x = 2131381949;
        public static int x0 = 2131381950;
        public static int x1 = 2131381951;
        public static int x2 = 2131381952;
        public static int y = 2131381953;
        public static int y0 = 2131381954;
        public static int y1 = 2131381955;
        public static int y2 = 2131381956;
        public static int z = 2131381957;
        public static int z0 = 2131381958;
        public static int z1 = 2131381959;
        public static int z2 = 2131381960;
        public static int textView = 2131381961;

        private id() {}
    }

    public static final class layout {
        public static int C = 2131578368;
        public static int D = 2131578369;
        public static int E = 2131578370;
        public static int F = 2131578371;
        public static int G = 2131578372;
        public static int I = 2131578373;
        public static int J = 2131578374;
        public static int K = 2131578375;
        public static int L = 2131578376;
        public static int M = 2131578377;
        public static int N = 2131578378;
        public static int O = 2131578379;
        public static int P = 2131578380;
        public static int S = 2131578381;
        public static int T = 2131578382;
        public static int U = 2131578383;
        public static int V = 2131578384;
        public static int W = 2131578385;
        public static int X = 2131578386;
        public static int a = 2131578387;
        public static int ai_vertical_banner_item = 2131578388;
        public static int b = 2131578389;
        public static int c = 2131578390;
        public static int d = 2131578391;
        public static int e = 2131578392;
        public static int f = 2131578393;
        public static int g = 2131578394;
        public static int h = 2131578395;
        public static int i = 2131578396;
        public static int item_avatar = 2131578397;
        public static int item_horiz_click = 2131578398;
        public static int item_single = 2131578399;
        public static int item_single_click = 2131578400;
        public static int item_single_phone = 2131578401;
        public static int item_text_display = 2131578402;
        public static int item_upgrade = 2131578403;
        public static int j = 2131578404;
        public static int j0 = 2131578405;
        public static int k = 2131578406;
        public static int k0 = 2131578407;
        public static int l = 2131578408;
        public static int l0 = 2131578409;
        public static int m = 2131578410;
        public static int m0 = 2131578411;
        public static int n = 2131578412;
        public static int n0 = 2131578413;
        public static int o = 2131578414;
        public static int o0 = 2131578415;
        public static int p = 2131578416;
        public static int q = 2131578417;
        public static int q0 = 2131578418;
        public static int r = 2131578419;
        public static int s = 2131578420;
        public static int s0 = 2131578421;
        public static int t = 2131578422;
        public static int t0 = 2131578423;
        public static int u = 2131578424;
        public static int u0 = 2131578425;
        public static int v = 2131578426;
        public static int w = 2131578427;
        public static int y = 2131578428;
        public static int z = 2131578429;
        public static int item_history_chat = 2131578430;

        private layout() {}
    }

    public static final class string {
        public static int A0 = 2131971584;
        public static int B = 2131971585;
        public static int B0 = 2131971586;
        public static int C0 = 2131971587;
        public static int D0 = 2131971588;
        public static int F0 = 2131971589;
        public static int G = 2131971590;
        public static int I0 = 2131971591;
        public static int M = 2131971592;
        public static int N = 2131971593;
        public static int O = 2131971594;
        public static int P0 = 2131971595;
        public static int R = 2131971596;
        public static int S0 = 2131971597;
        public static int T0 = 2131971598;
        public static int U0 = 2131971599;
        public static int W = 2131971600;
        public static int X = 2131971601;
        public static int Y = 2131971602;
        public static int Z = 2131971603;
        public static int a0 = 2131971604;
        public static int ai_chat_name_empty = 2131971605;
        public static int ai_control_device_count = 2131971606;
        public static int ai_control_scene_count = 2131971607;
        public static int ai_delete_chat_title = 2131971608;
        public static int ai_feedback_cancelled = 2131971609;
        public static int ai_feedback_liked = 2131971610;
        public static int ai_meeting = 2131971611;
        public static int ai_query_home_devices = 2131971612;
        public static int ai_query_home_scenes = 2131971613;
        public static int ai_rename_chat_title = 2131971614;
        public static int ai_route_account_security = 2131971615;
        public static int ai_route_add_device = 2131971616;
        public static int ai_route_home_manage = 2131971617;
        public static int ai_route_home_message = 2131971618;
        public static int ai_route_message_setting = 2131971619;
        public static int ai_route_notice = 2131971620;
        public static int ai_route_problem_tickets = 2131971621;
        public static int ai_route_room_manage = 2131971622;
        public static int ai_route_setting = 2131971623;
        public static int ai_route_user_info = 2131971624;
        public static int ai_route_warn_message = 2131971625;
        public static int ai_source_count = 2131971626;
        public static int ai_support_devices = 2131971627;
        public static int ai_translate = 2131971628;
        public static int c0 = 2131971629;
        public static int device_has_unbinded = 2131971630;
        public static int f = 2131971631;
        public static int f0 = 2131971632;
        public static int g0 = 2131971633;
        public static int g1 = 2131971634;
        public static int history_chat_load_more = 2131971635;
        public static int history_chat_loading = 2131971636;
        public static int history_chat_no_more = 2131971637;
        public static int i0 = 2131971638;
        public static int j = 2131971639;
        public static int j0 = 2131971640;
        public static int knowledge_source_count = 2131971641;
        public static int loading_idle_tip = 2131971642;
        public static int loading_tip = 2131971643;
        public static int n = 2131971644;
        public static int o = 2131971645;
        public static int p = 2131971646;
        public static int p0 = 2131971647;
        public static int q = 2131971648;
        public static int q0 = 2131971649;
        public static int r = 2131971650;
        public static int scene_action_count = 2131971651;
        public static int scene_item_title = 2131971652;
        public static int t = 2131971653;
        public static int upgrade_item_title = 2131971654;
        public static int y0 = 2131971655;
        public static int z0 = 2131971656;

        private string() {}
    }

    public static final class styleable {
        public static int[] e = {2130988544};
        public static int f = 0;
        public static int[] h = {2130988545, 2130988546, 2130988547, 2130988548};
        public static int i = 0;
        public static int j = 1;
        public static int k = 2;
        public static int l = 3;
        public static int[] m = {2130988549, 2130988550, 2130988551, 2130988552};
        public static int n = 0;
        public static int o = 1;
        public static int p = 2;
        public static int q = 3;
        public static int[] r = {2130988553, 2130988554, 2130988555};
        public static int s = 0;
        public static int t = 1;
        public static int u = 2;
        public static int[] AICircleClipImageView = {2130988556, 2130988557, 2130988558};
        public static int AICircleClipImageView_borderColor = 0;
        public static int AICircleClipImageView_borderWidth = 1;
        public static int AICircleClipImageView_radius = 2;

        private styleable() {}
    }
}
