package com.zenlanex.smart.gzlminiapp;

public final class R {
    private R() {}

    public static final class anim {
        public static int a = 2130811904;
        public static int b = 2130811905;
        public static int c = 2130811906;
        public static int d = 2130811907;
        public static int e = 2130811908;
        public static int f = 2130811909;
        public static int g = 2130811910;
        public static int h = 2130811911;
        public static int i = 2130811912;
        public static int j = 2130811913;
        public static int k = 2130811914;
        public static int l = 2130811915;
        public static int m = 2130811916;
        public static int tab_bar_hide = 2130811917;
        public static int tab_bar_show = 2130811918;

        private anim() {}
    }

    public static final class color {
        public static int dtools_status_bar_color = 2131139584;

        private color() {}
    }

    public static final class dimen {
        public static int gzl_navigation_bar_height = 2131205120;
        public static int gzl_tab_bar_height = 2131205121;
        public static int navigation_bar_height = 2131205122;
        public static int r = 2131205123;
        public static int tab_bar_height = 2131205124;

        private dimen() {}
    }

    public static final class drawable {
        public static int a = 2131270656;
        public static int b = 2131270657;
        public static int gzl_miniapp_error = 2131270658;
        public static int gzl_miniapp_tip = 2131270659;
        public static int o = 2131270660;
        public static int p = 2131270661;
        public static int q = 2131270662;
        public static int r = 2131270663;
        public static int s = 2131270664;
        public static int t = 2131270665;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131401728;
        public static int B = 2131401729;
        public static int B2 = 2131401730;
        public static int C = 2131401731;
        public static int C1 = 2131401732;
        public static int D = 2131401733;
        public static int D1 = 2131401734;
        public static int D2 = 2131401735;
        public static int E = 2131401736;
        public static int E1 = 2131401737;
        public static int E2 = 2131401738;
        public static int F = 2131401739;
        public static int F2 = 2131401740;
        public static int G = 2131401741;
        public static int H = 2131401742;
        public static int I = 2131401743;
        public static int J = 2131401744;
        public static int J0 = 2131401745;
        public static int K = 2131401746;
        public static int K0 = 2131401747;
        public static int L = 2131401748;
        public static int L0 = 2131401749;
        public static int M = 2131401750;
        public static int M0 = 2131401751;
        public static int N = 2131401752;
        public static int N0 = 2131401753;
        public static int O = 2131401754;
        public static int O0 = 2131401755;
        public static int O1 = 2131401756;
        public static int P = 2131401757;
        public static int P0 = 2131401758;
        public static int Q = 2131401759;
        public static int Q0 = 2131401760;
        public static int R = 2131401761;
        public static int R0 = 2131401762;
        public static int S = 2131401763;
        public static int S0 = 2131401764;
        public static int S1 = 2131401765;
        public static int T = 2131401766;
        public static int U = 2131401767;
        public static int U0 = 2131401768;
        public static int V = 2131401769;
        public static int V0 = 2131401770;
        public static int W = 2131401771;
        public static int X = 2131401772;
        public static int Y = 2131401773;
        public static int Y0 = 2131401774;
        public static int Z0 = 2131401775;
        public static int a = 2131401776;
        public static int a1 = 2131401777;
        public static int add_on_container = 2131401778;
        public static int b = 2131401779;
        public static int btn_exit = 2131401780;
        public static int btn_more = 2131401781;
        public static int buttonEighteenth = 2131401782;
        public static int buttonEighth = 2131401783;
        public static int buttonEleventh = 2131401784;
        public static int buttonFifteenth = 2131401785;
        public static int buttonFifth = 2131401786;
        public static int buttonFourteenth = 2131401787;
        public static int buttonNinth = 2131401788;
        public static int buttonSecond = 2131401789;
        public static int buttonSeventeenth = 2131401790;
        public static int buttonSixth = 2131401791;
        public static int buttonThird = 2131401792;
        public static int buttonTwelfth = 2131401793;
        public static int c = 2131401794;
        public static int c1 = 2131401795;
        public static int c2 = 2131401796;
        public static int d = 2131401797;
        public static int d0 = 2131401798;
        public static int d1 = 2131401799;
        public static int e = 2131401800;
        public static int e1 = 2131401801;
        public static int groupSeventhOff = 2131401802;
        public static int groupSeventhOn = 2131401803;
        public static int h1 = 2131401804;
        public static int h2 = 2131401805;
        public static int i0 = 2131401806;
        public static int i1 = 2131401807;
        public static int i2 = 2131401808;
        public static int j = 2131401809;
        public static int j1 = 2131401810;
        public static int k = 2131401811;
        public static int k1 = 2131401812;
        public static int l = 2131401813;
        public static int l1 = 2131401814;
        public static int l2 = 2131401815;
        public static int m = 2131401816;
        public static int m0 = 2131401817;
        public static int m1 = 2131401818;
        public static int m2 = 2131401819;
        public static int n = 2131401820;
        public static int n0 = 2131401821;
        public static int n1 = 2131401822;
        public static int o = 2131401823;
        public static int o0 = 2131401824;
        public static int o1 = 2131401825;
        public static int p = 2131401826;
        public static int p0 = 2131401827;
        public static int p1 = 2131401828;
        public static int q = 2131401829;
        public static int q0 = 2131401830;
        public static int q1 = 2131401831;
        public static int q2 = 2131401832;
        public static int r = 2131401833;
        public static int r0 = 2131401834;
        public static int r1 = 2131401835;
        public static int red_bot = 2131401836;
        public static int s = 2131401837;
        public static int s2 = 2131401838;
        public static int t = 2131401839;
        public static int t0 = 2131401840;
        public static int tv_badge = 2131401841;
        public static int u = 2131401842;
        public static int v = 2131401843;
        public static int v0 = 2131401844;
        public static int w = 2131401845;
        public static int w0 = 2131401846;
        public static int x = 2131401847;
        public static int x1 = 2131401848;
        public static int y = 2131401849;
        public static int z = 2131401850;

        private id() {}
    }

    public static final class layout {
        public static int A = 2131598336;
        public static int F = 2131598337;
        public static int J = 2131598338;
        public static int K = 2131598339;
        public static int L = 2131598340;
        public static int b = 2131598341;
        public static int c = 2131598342;
        public static int gzl_capsule_view = 2131598343;
        public static int i = 2131598344;
        public static int j = 2131598345;
        public static int k = 2131598346;
        public static int mini_app_tab_badge_view = 2131598347;
        public static int mini_app_tab_dot_view = 2131598348;
        public static int n = 2131598349;
        public static int o = 2131598350;
        public static int q = 2131598351;
        public static int s = 2131598352;
        public static int t = 2131598353;
        public static int u = 2131598354;
        public static int v = 2131598355;
        public static int w = 2131598356;
        public static int x = 2131598357;

        private layout() {}
    }

    public static final class string {
        public static int Q = 2131991552;
        public static int R = 2131991553;
        public static int S = 2131991554;
        public static int T = 2131991555;
        public static int Z = 2131991556;
        public static int a = 2131991557;
        public static int a0 = 2131991558;
        public static int b0 = 2131991559;
        public static int c0 = 2131991560;
        public static int check_functional_package = 2131991561;
        public static int d0 = 2131991562;
        public static int debug_jssdk_url_tip = 2131991563;
        public static int dtools_clear_data_tip = 2131991564;
        public static int dtools_miniapp_clear = 2131991565;
        public static int dtools_miniapp_cleared = 2131991566;
        public static int dtools_miniapp_open_miniapp = 2131991567;
        public static int e0 = 2131991568;
        public static int f0 = 2131991569;
        public static int framework_check_failed = 2131991570;
        public static int g0 = 2131991571;
        public static int gzl_ide_check_token = 2131991572;
        public static int gzl_ide_deviceId_not_exist = 2131991573;
        public static int gzl_ide_groupId_not_exist = 2131991574;
        public static int gzl_ide_kit_match_error = 2131991575;
        public static int gzl_ide_qrcode_invalid = 2131991576;
        public static int gzl_ide_socket_close_confirm = 2131991577;
        public static int gzl_ide_socket_close_message = 2131991578;
        public static int gzl_ide_socket_close_title = 2131991579;
        public static int gzl_miniapp_exit = 2131991580;
        public static int gzl_miniapp_retry = 2131991581;
        public static int gzl_pre_version_tip = 2131991582;
        public static int gzl_preload_check = 2131991583;
        public static int gzl_retry = 2131991584;
        public static int h0 = 2131991585;
        public static int i0 = 2131991586;
        public static int j0 = 2131991587;
        public static int miniapp_device_not_exist = 2131991588;
        public static int miniapp_experience_version = 2131991589;
        public static int miniapp_group_not_exist = 2131991590;
        public static int q0 = 2131991591;
        public static int r0 = 2131991592;
        public static int restart_hint = 2131991593;
        public static int s0 = 2131991594;
        public static int t0 = 2131991595;

        private string() {}
    }
}
