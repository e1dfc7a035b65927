package com.calverex.smart.personal.setting.plug;

public final class R {
    private R() {
    }

    public static final class array {
        public static int a = 2130903061;
        public static int b = 2130903062;
        public static int c = 2130903063;

        private array() {
        }
    }

    public static final class bool {
        public static int a = 2131034139;

        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        public static int a = 2131231120;
        public static int b = 2131231142;
        public static int c = 2131231143;
        public static int d = 2131231192;
        public static int e = 2131232085;
        public static int f = 2131234084;
        public static int g = 2131234093;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_select = 2131414026;
        public static int iv_icon = 2131414027;
        public static int A = 2131365350;
        public static int B = 2131365787;
        public static int C = 2131365805;
        public static int D = 2131365807;
        public static int E = 2131365950;
        public static int F = 2131366059;
        public static int G = 2131366112;
        public static int H = 2131366130;
        public static int I = 2131366137;
        public static int J = 2131366205;
        public static int K = 2131366245;
        public static int L = 2131366272;
        public static int M = 2131366291;
        public static int N = 2131366600;
        public static int O = 2131366688;
        public static int P = 2131366717;
        public static int Q = 2131366789;
        public static int R = 2131366878;
        public static int S = 2131367012;
        public static int T = 2131367200;
        public static int U = 2131367244;
        public static int V = 2131367254;
        public static int W = 2131367332;
        public static int X = 2131367355;
        public static int Y = 2131367356;
        public static int Z = 2131367483;
        public static int a = 2131361818;
        public static int a0 = 2131367490;
        public static int b = 2131361871;
        public static int b0 = 2131367976;
        public static int c = 2131362203;
        public static int c0 = 2131367987;
        public static int d = 2131362357;
        public static int d0 = 2131367997;
        public static int e = 2131362447;
        public static int e0 = 2131368003;
        public static int f = 2131362729;
        public static int g = 2131362804;
        public static int h = 2131362871;
        public static int i = 2131363218;
        public static int j = 2131363233;
        public static int k = 2131363317;
        public static int l = 2131363429;
        public static int m = 2131363718;
        public static int n = 2131363833;
        public static int o = 2131364030;
        public static int p = 2131364190;
        public static int q = 2131364193;
        public static int r = 2131364223;
        public static int s = 2131364297;
        public static int t = 2131364374;
        public static int u = 2131364380;
        public static int v = 2131364411;
        public static int w = 2131364493;
        public static int x = 2131364582;
        public static int y = 2131365090;
        public static int z = 2131365091;

        private id() {
        }
    }

    public static final class layout {
        public static int personal_item_avatar = 2131610626;
        public static int A = 2131560162;
        public static int B = 2131560170;
        public static int C = 2131560171;
        public static int D = 2131560172;
        public static int E = 2131560173;
        public static int F = 2131560180;
        public static int G = 2131560181;
        public static int H = 2131560207;
        public static int I = 2131560208;
        public static int J = 2131560218;
        public static int K = 2131560221;
        public static int a = 2131558775;
        public static int b = 2131558777;
        public static int c = 2131558778;
        public static int d = 2131558787;
        public static int e = 2131558791;
        public static int f = 2131559235;
        public static int g = 2131559659;
        public static int h = 2131559660;
        public static int i = 2131559994;
        public static int j = 2131559995;
        public static int k = 2131559996;
        public static int l = 2131559997;
        public static int m = 2131559998;
        public static int n = 2131560119;
        public static int o = 2131560120;
        public static int p = 2131560121;
        public static int q = 2131560122;
        public static int r = 2131560123;
        public static int s = 2131560126;
        public static int t = 2131560127;
        public static int u = 2131560128;
        public static int v = 2131560156;
        public static int w = 2131560158;
        public static int x = 2131560159;
        public static int y = 2131560160;
        public static int z = 2131560161;

        private layout() {
        }
    }

    public static final class string {
        public static int language_download_success = 2131981843;
        public static int language_resource_empty = 2131981844;
        public static int A = 2131953959;
        public static int A0 = 2131958146;
        public static int A1 = 2131960416;
        public static int B = 2131953960;
        public static int B0 = 2131958147;
        public static int B1 = 2131960417;
        public static int C = 2131953961;
        public static int C0 = 2131958164;
        public static int C1 = 2131960418;
        public static int D = 2131953962;
        public static int D0 = 2131958165;
        public static int D1 = 2131960420;
        public static int E = 2131953963;
        public static int E0 = 2131958227;
        public static int E1 = 2131960421;
        public static int F = 2131953964;
        public static int F0 = 2131958252;
        public static int F1 = 2131960424;
        public static int G = 2131953975;
        public static int G0 = 2131958281;
        public static int H = 2131953976;
        public static int H0 = 2131958306;
        public static int I = 2131953994;
        public static int I0 = 2131958325;
        public static int J = 2131953995;
        public static int J0 = 2131958326;
        public static int K = 2131953996;
        public static int K0 = 2131958327;
        public static int L = 2131954000;
        public static int L0 = 2131958328;
        public static int M = 2131954001;
        public static int M0 = 2131958329;
        public static int N = 2131954003;
        public static int N0 = 2131958330;
        public static int O = 2131954004;
        public static int O0 = 2131958343;
        public static int P = 2131954005;
        public static int P0 = 2131958346;
        public static int Q = 2131954006;
        public static int Q0 = 2131958347;
        public static int R = 2131954007;
        public static int R0 = 2131958352;
        public static int S = 2131954683;
        public static int S0 = 2131958353;
        public static int T = 2131955962;
        public static int T0 = 2131958354;
        public static int U = 2131955989;
        public static int U0 = 2131958355;
        public static int V = 2131955991;
        public static int V0 = 2131958501;
        public static int W = 2131955998;
        public static int W0 = 2131958611;
        public static int X = 2131956000;
        public static int X0 = 2131958692;
        public static int Y = 2131956094;
        public static int Y0 = 2131958852;
        public static int Z = 2131956105;
        public static int Z0 = 2131959011;
        public static int a = 2131951645;
        public static int a0 = 2131956152;
        public static int a1 = 2131959322;
        public static int b = 2131951716;
        public static int b0 = 2131956155;
        public static int b1 = 2131959336;
        public static int c = 2131951717;
        public static int c0 = 2131956196;
        public static int c1 = 2131959342;
        public static int d = 2131951718;
        public static int d0 = 2131956503;
        public static int d1 = 2131959347;
        public static int e = 2131951720;
        public static int e0 = 2131956574;
        public static int e1 = 2131959471;
        public static int f = 2131951721;
        public static int f0 = 2131956595;
        public static int f1 = 2131959507;
        public static int g = 2131951722;
        public static int g0 = 2131956596;
        public static int g1 = 2131959547;
        public static int h = 2131951727;
        public static int h0 = 2131956759;
        public static int h1 = 2131959578;
        public static int i = 2131951728;
        public static int i0 = 2131956782;
        public static int i1 = 2131959779;
        public static int j = 2131951746;
        public static int j0 = 2131957361;
        public static int j1 = 2131959780;
        public static int k = 2131951753;
        public static int k0 = 2131957373;
        public static int k1 = 2131959923;
        public static int l = 2131951814;
        public static int l0 = 2131957411;
        public static int l1 = 2131959927;
        public static int m = 2131951815;
        public static int m0 = 2131957417;
        public static int m1 = 2131959928;
        public static int n = 2131952046;
        public static int n0 = 2131957420;
        public static int n1 = 2131960014;
        public static int o = 2131952251;
        public static int o0 = 2131957467;
        public static int o1 = 2131960058;
        public static int p = 2131952253;
        public static int p0 = 2131957482;
        public static int p1 = 2131960059;
        public static int q = 2131952330;
        public static int q0 = 2131957483;
        public static int q1 = 2131960060;
        public static int r = 2131952766;
        public static int r0 = 2131957484;
        public static int r1 = 2131960061;
        public static int s = 2131952767;
        public static int s0 = 2131957485;
        public static int s1 = 2131960062;
        public static int t = 2131953076;
        public static int t0 = 2131957486;
        public static int t1 = 2131960063;
        public static int u = 2131953261;
        public static int u0 = 2131957534;
        public static int u1 = 2131960064;
        public static int v = 2131953740;
        public static int v0 = 2131957566;
        public static int v1 = 2131960065;
        public static int w = 2131953871;
        public static int w0 = 2131957568;
        public static int w1 = 2131960066;
        public static int x = 2131953956;
        public static int x0 = 2131957592;
        public static int x1 = 2131960067;
        public static int y = 2131953957;
        public static int y0 = 2131957594;
        public static int y1 = 2131960078;
        public static int z = 2131953958;
        public static int z0 = 2131958133;
        public static int z1 = 2131960415;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }
}
