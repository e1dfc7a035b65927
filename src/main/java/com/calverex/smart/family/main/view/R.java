package com.calverex.smart.family.main.view;

public final class R {
    private R() {}

    public static final class attr {
        public static int a = 2131005952;
        public static int b = 2131005953;
        public static int c = 2131005954;

        private attr() {}
    }

    public static final class bool {
        public static int disable_family_room = 2131071488;
        public static int is_energy_app_support = 2131071489;

        private bool() {}
    }

    public static final class color {
        public static int a = 2131137024;
        public static int c = 2131137025;
        public static int d = 2131137026;
        public static int e = 2131137027;
        public static int f = 2131137028;
        public static int room_item_bg_middle = 2131137029;

        private color() {}
    }

    public static final class drawable {
        public static int b = 2131268096;
        public static int bg_item_round_all = 2131268097;
        public static int bg_item_round_bottom = 2131268098;
        public static int bg_item_round_top = 2131268099;
        public static int bg_round_all = 2131268100;
        public static int bg_round_bottom = 2131268101;
        public static int bg_round_top = 2131268102;
        public static int bg_tag_selected = 2131268103;
        public static int bg_tag_unselected = 2131268104;
        public static int c = 2131268105;
        public static int d = 2131268106;
        public static int default_avatar = 2131268107;
        public static int e = 2131268108;
        public static int f = 2131268109;
        public static int family_drag_item_background = 2131268110;
        public static int g = 2131268111;
        public static int h = 2131268112;
        public static int ic_edit_mode = 2131268113;
        public static int ic_home_mode_1 = 2131268114;
        public static int ic_home_mode_2 = 2131268115;
        public static int ic_normal_mode = 2131268116;
        public static int j = 2131268117;
        public static int member_item_bg = 2131268118;
        public static int q = 2131268119;
        public static int room_item_bg_bottom = 2131268120;
        public static int room_item_bg_single = 2131268121;
        public static int room_item_bg_top = 2131268122;

        private drawable() {}
    }

    public static final class id {
        public static int A2 = 2131399168;
        public static int B = 2131399169;
        public static int C2 = 2131399170;
        public static int D2 = 2131399171;
        public static int F = 2131399172;
        public static int G = 2131399173;
        public static int H = 2131399174;
        public static int I1 = 2131399175;
        public static int I2 = 2131399176;
        public static int K0 = 2131399177;
        public static int L0 = 2131399178;
        public static int O1 = 2131399179;
        public static int O2 = 2131399180;
        public static int P1 = 2131399181;
        public static int P2 = 2131399182;
        public static int Q1 = 2131399183;
        public static int Q2 = 2131399184;
        public static int R0 = 2131399185;
        public static int R1 = 2131399186;
        public static int S0 = 2131399187;
        public static int U0 = 2131399188;
        public static int V = 2131399189;
        public static int V1 = 2131399190;
        public static int W = 2131399191;
        public static int W0 = 2131399192;
        public static int W1 = 2131399193;
        public static int X = 2131399194;
        public static int X1 = 2131399195;
        public static int Y0 = 2131399196;
        public static int Y1 = 2131399197;
        public static int Z1 = 2131399198;
        public static int a = 2131399199;
        public static int a1 = 2131399200;
        public static int a2 = 2131399201;
        public static int action_add = 2131399202;
        public static int action_room_tag = 2131399203;
        public static int aiv = 2131399204;
        public static int b = 2131399205;
        public static int b0 = 2131399206;
        public static int b1 = 2131399207;
        public static int b2 = 2131399208;
        public static int c0 = 2131399209;
        public static int c1 = 2131399210;
        public static int c2 = 2131399211;
        public static int cardScene = 2131399212;
        public static int checkBox = 2131399213;
        public static int checkbox = 2131399214;
        public static int d1 = 2131399215;
        public static int d2 = 2131399216;
        public static int drag_layout = 2131399217;
        public static int e0 = 2131399218;
        public static int e1 = 2131399219;
        public static int e2 = 2131399220;
        public static int et_home_name = 2131399221;
        public static int f0 = 2131399222;
        public static int f1 = 2131399223;
        public static int fl_name_container = 2131399224;
        public static int g1 = 2131399225;
        public static int h0 = 2131399226;
        public static int h1 = 2131399227;
        public static int i0 = 2131399228;
        public static int i1 = 2131399229;
        public static int i2 = 2131399230;
        public static int imvIcon = 2131399231;
        public static int imvTag = 2131399232;
        public static int iv_arrow = 2131405223;
        public static int iv_avatar = 2131399233;
        public static int iv_delete = 2131399234;
        public static int iv_home_mode = 2131399235;
        public static int iv_location_icon = 2131399236;
        public static int iv_room_check = 2131399237;
        public static int j2 = 2131399238;
        public static int k = 2131399239;
        public static int k0 = 2131399240;
        public static int k1 = 2131399241;
        public static int k2 = 2131399242;
        public static int l = 2131399243;
        public static int l0 = 2131399244;
        public static int m = 2131399245;
        public static int m0 = 2131399246;
        public static int m1 = 2131399247;
        public static int m2 = 2131399248;
        public static int map_divider = 2131399249;
        public static int n = 2131399250;
        public static int n0 = 2131399251;
        public static int n2 = 2131399252;
        public static int o = 2131399253;
        public static int o0 = 2131399254;
        public static int p = 2131399255;
        public static int p0 = 2131399256;
        public static int p2 = 2131399257;
        public static int q0 = 2131399258;
        public static int r = 2131399259;
        public static int r0 = 2131399260;
        public static int r1 = 2131399261;
        public static int r2 = 2131399262;
        public static int rl_header = 2131399263;
        public static int rl_map_entrance = 2131399264;
        public static int rv_member_setting = 2131399265;
        public static int s0 = 2131399266;
        public static int s2 = 2131399267;
        public static int sdvDev = 2131399268;
        public static int sdvScene = 2131399269;
        public static int t0 = 2131399270;
        public static int t2 = 2131399271;
        public static int tvAddTag = 2131399272;
        public static int tvDevName = 2131399273;
        public static int tvTagName = 2131399274;
        public static int tvTitle = 2131367009;
        public static int tv_add_house = 2131399275;
        public static int tv_add_other_room = 2131399276;
        public static int tv_badge = 2131399277;
        public static int tv_change = 2131399278;
        public static int tv_edit_layout = 2131399279;
        public static int tv_location = 2131399280;
        public static int tv_member_account = 2131399281;
        public static int tv_member_name = 2131399282;
        public static int tv_room_name = 2131406200;
        public static int tv_section_title = 2131399283;
        public static int tv_title = 2131406262;
        public static int u2 = 2131399284;
        public static int v = 2131399285;
        public static int v2 = 2131399286;
        public static int w = 2131399287;
        public static int w0 = 2131399288;
        public static int w2 = 2131399289;
        public static int x = 2131399290;
        public static int x0 = 2131399291;
        public static int x1 = 2131399292;
        public static int x2 = 2131399293;
        public static int y = 2131399294;
        public static int y2 = 2131399295;

        private id() {}
    }

    public static final class layout {
        public static int E = 2131595776;
        public static int F = 2131595777;
        public static int G = 2131595778;
        public static int H = 2131595779;
        public static int I = 2131595780;
        public static int J = 2131595781;
        public static int K = 2131595782;
        public static int M = 2131595783;
        public static int N = 2131595784;
        public static int Q = 2131595785;
        public static int R = 2131595786;
        public static int T = 2131595787;
        public static int U = 2131595788;
        public static int V = 2131595789;
        public static int c = 2131595790;
        public static int e = 2131595791;
        public static int f = 2131595792;
        public static int family_activity_member_setting = 2131595793;
        public static int family_item_drag = 2131595794;
        public static int family_item_footer = 2131595795;
        public static int family_item_member = 2131595796;
        public static int g = 2131595797;
        public static int h = 2131595798;
        public static int i = 2131595799;
        public static int item_add_other_room = 2131595800;
        public static int item_click_txt = 2131595801;
        public static int item_gray_bg = 2131595802;
        public static int item_home_header = 2131595803;
        public static int item_room = 2131595804;
        public static int item_room_tag_add = 2131595805;
        public static int item_room_tag_update = 2131595806;
        public static int item_room_video_device = 2131595807;
        public static int item_section_title = 2131595808;
        public static int item_select_text = 2131595809;
        public static int j = 2131595810;
        public static int k = 2131595811;
        public static int m = 2131595812;
        public static int n = 2131595813;
        public static int o = 2131595814;
        public static int p = 2131595815;
        public static int q = 2131595816;
        public static int s = 2131595817;

        private layout() {}
    }

    public static final class menu {
        public static int a = 2131661312;

        private menu() {}
    }

    public static final class string {
        public static int A = 2131988992;
        public static int A1 = 2131988993;
        public static int C = 2131988994;
        public static int D = 2131988995;
        public static int D0 = 2131988996;
        public static int E = 2131988997;
        public static int E1 = 2131988998;
        public static int F = 2131988999;
        public static int F0 = 2131989000;
        public static int G = 2131989001;
        public static int G0 = 2131989002;
        public static int G1 = 2131989003;
        public static int H = 2131989004;
        public static int H0 = 2131989005;
        public static int I0 = 2131989006;
        public static int J0 = 2131989007;
        public static int K0 = 2131989008;
        public static int K1 = 2131989009;
        public static int L1 = 2131989010;
        public static int M1 = 2131989011;
        public static int N0 = 2131989012;
        public static int O0 = 2131989013;
        public static int O1 = 2131989014;
        public static int P = 2131989015;
        public static int P1 = 2131989016;
        public static int Q = 2131989017;
        public static int Q0 = 2131989018;
        public static int Q1 = 2131989019;
        public static int R = 2131989020;
        public static int S = 2131989021;
        public static int S1 = 2131989022;
        public static int T = 2131989023;
        public static int U = 2131989024;
        public static int V1 = 2131989025;
        public static int Z0 = 2131989026;
        public static int Z1 = 2131989027;
        public static int a = 2131989028;
        public static int a1 = 2131989029;
        public static int action_cancel = 2131980330;
        public static int action_done = 2131994637;
        public static int add_roomtag_title = 2131989030;
        public static int b = 2131989031;
        public static int b1 = 2131989032;
        public static int c1 = 2131989033;
        public static int c2 = 2131989034;
        public static int cancel = 2131994699;
        public static int d1 = 2131989035;
        public static int d2 = 2131989036;
        public static int dialog_cancel = 2131980362;
        public static int e1 = 2131989037;
        public static int e2 = 2131989038;
        public static int f = 2131989039;
        public static int f0 = 2131989040;
        public static int f1 = 2131989041;
        public static int family_cancel = 2131989042;
        public static int family_confirm = 2131989043;
        public static int family_dialog_confirm = 2131989044;
        public static int family_dialog_message = 2131989045;
        public static int family_dialog_title = 2131989046;
        public static int family_member_name_empty = 2131989047;
        public static int family_member_name_title = 2131989048;
        public static int family_member_notice = 2131989049;
        public static int family_member_setting_title = 2131989050;
        public static int family_name_empty = 2131989051;
        public static int family_permission_dialog_content = 2131989052;
        public static int family_permission_dialog_title = 2131989053;
        public static int family_progress_message = 2131989054;
        public static int family_status_tip = 2131989055;
        public static int g = 2131989056;
        public static int g0 = 2131989057;
        public static int g1 = 2131989058;
        public static int h = 2131989059;
        public static int h1 = 2131989060;
        public static int home_name_hint = 2131989061;
        public static int i = 2131989062;
        public static int i1 = 2131989063;
        public static int j0 = 2131989064;
        public static int j1 = 2131989065;
        public static int j2 = 2131989066;
        public static int k = 2131989067;
        public static int l2 = 2131989068;
        public static int location_hint = 2131989069;
        public static int m = 2131989070;
        public static int m1 = 2131989071;
        public static int n = 2131989072;
        public static int n0 = 2131989073;
        public static int n1 = 2131989074;
        public static int p2 = 2131989075;
        public static int q = 2131989076;
        public static int q1 = 2131989077;
        public static int r = 2131989078;
        public static int r2 = 2131989079;
        public static int remove_roomtag_title = 2131989080;
        public static int room = 2131989081;
        public static int room_add_confirm = 2131989082;
        public static int room_add_title = 2131989083;
        public static int room_delete = 2131989084;
        public static int room_delete_fail_tip = 2131989085;
        public static int room_delete_fail_title = 2131989086;
        public static int room_delete_tip = 2131989087;
        public static int room_device_count = 2131989088;
        public static int room_list_manager_title = 2131989089;
        public static int room_manage = 2131995195;
        public static int room_name_empty_tip = 2131989090;
        public static int room_section_title = 2131989091;
        public static int room_tag_add_confirm = 2131989092;
        public static int room_tag_add_title = 2131989093;
        public static int room_tag_default_name = 2131989094;
        public static int room_tag_name_empty_tip = 2131989095;
        public static int room_video_binding_dev_title = 2131989096;
        public static int roomtag_name_empty = 2131989097;
        public static int roomtag_save = 2131989098;
        public static int t1 = 2131989099;
        public static int thing_confirm = 2131989100;
        public static int u1 = 2131989101;
        public static int w = 2131989102;
        public static int x = 2131989103;
        public static int x1 = 2131989104;
        public static int y = 2131989105;
        public static int y1 = 2131989106;
        public static int z1 = 2131989107;

        private string() {}
    }

    public static final class styleable {
        public static int[] a = {2131005952, 2131005953};
        public static int b = 0;
        public static int c = 1;
        public static int[] d = {2131005954};
        public static int e = 0;

        private styleable() {}
    }
}
