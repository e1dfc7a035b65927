package com.calverex.smart.message;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        public static int a = 2131100553;
        public static int b = 2131100556;
        public static int c = 2131100567;
        public static int d = 2131100601;
        public static int e = 2131101062;
        public static int f = 2131101072;

        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        public static int personal_line_device_sort = 2131256576;
        public static int a = 2131231142;
        public static int b = 2131231143;
        public static int c = 2131231192;
        public static int d = 2131233642;
        public static int e = 2131233643;
        public static int f = 2131233828;
        public static int g = 2131233997;
        public static int h = 2131233998;
        public static int i = 2131234013;
        public static int j = 2131234033;
        public static int k = 2131234048;
        public static int l = 2131234049;
        public static int m = 2131234050;
        public static int n = 2131234051;
        public static int o = 2131234056;
        public static int p = 2131234057;
        public static int q = 2131234060;
        public static int r = 2131234072;
        public static int s = 2131234073;

        private drawable() {
        }
    }

    public static final class id {
        public static int tv_go_setting = 2131387648;
        public static int iv_close = 2131387649;
        public static int A = 2131363727;
        public static int A0 = 2131366186;
        public static int A1 = 2131368307;
        public static int B = 2131363781;
        public static int B0 = 2131366199;
        public static int C = 2131363980;
        public static int C0 = 2131366201;
        public static int D = 2131364030;
        public static int D0 = 2131366208;
        public static int E = 2131364048;
        public static int E0 = 2131366242;
        public static int F = 2131364086;
        public static int F0 = 2131366250;
        public static int G = 2131364136;
        public static int G0 = 2131366280;
        public static int H = 2131364155;
        public static int H0 = 2131366358;
        public static int I = 2131364172;
        public static int I0 = 2131366380;
        public static int J = 2131364193;
        public static int J0 = 2131366613;
        public static int K = 2131364237;
        public static int K0 = 2131366619;
        public static int L = 2131364238;
        public static int L0 = 2131366855;
        public static int M = 2131364291;
        public static int M0 = 2131366863;
        public static int N = 2131364317;
        public static int N0 = 2131366865;
        public static int O = 2131364318;
        public static int O0 = 2131366894;
        public static int P = 2131364319;
        public static int P0 = 2131366905;
        public static int Q = 2131364359;
        public static int Q0 = 2131366907;
        public static int R = 2131364368;
        public static int R0 = 2131366950;
        public static int S = 2131364411;
        public static int S0 = 2131366984;
        public static int T = 2131364465;
        public static int T0 = 2131366986;
        public static int U = 2131364489;
        public static int U0 = 2131366993;
        public static int V = 2131364535;
        public static int V0 = 2131366994;
        public static int W = 2131364712;
        public static int W0 = 2131366996;
        public static int X = 2131364736;
        public static int X0 = 2131367009;
        public static int Y = 2131364742;
        public static int Y0 = 2131367045;
        public static int Z = 2131364752;
        public static int Z0 = 2131367056;
        public static int a = 2131361978;
        public static int a0 = 2131364805;
        public static int a1 = 2131367090;
        public static int b = 2131361979;
        public static int b0 = 2131364814;
        public static int b1 = 2131367140;
        public static int c = 2131362144;
        public static int c0 = 2131365002;
        public static int c1 = 2131367205;
        public static int d = 2131362635;
        public static int d0 = 2131365426;
        public static int d1 = 2131367235;
        public static int e = 2131362640;
        public static int e0 = 2131365504;
        public static int e1 = 2131367262;
        public static int f = 2131362716;
        public static int f0 = 2131365559;
        public static int f1 = 2131367266;
        public static int g = 2131362738;
        public static int g0 = 2131365579;
        public static int g1 = 2131367319;
        public static int h = 2131362794;
        public static int h0 = 2131365592;
        public static int h1 = 2131367436;
        public static int i = 2131362925;
        public static int i0 = 2131365593;
        public static int i1 = 2131367497;
        public static int j = 2131362951;
        public static int j0 = 2131365772;
        public static int j1 = 2131367576;
        public static int k = 2131362952;
        public static int k0 = 2131365798;
        public static int k1 = 2131367592;
        public static int l = 2131362968;
        public static int l0 = 2131365868;
        public static int l1 = 2131367813;
        public static int m = 2131363016;
        public static int m0 = 2131365889;
        public static int m1 = 2131367837;
        public static int n = 2131363081;
        public static int n0 = 2131365893;
        public static int n1 = 2131367838;
        public static int o = 2131363159;
        public static int o0 = 2131365896;
        public static int o1 = 2131367839;
        public static int p = 2131363178;
        public static int p0 = 2131365898;
        public static int p1 = 2131367857;
        public static int q = 2131363392;
        public static int q0 = 2131365954;
        public static int q1 = 2131367858;
        public static int r = 2131363394;
        public static int r0 = 2131365967;
        public static int r1 = 2131367861;
        public static int s = 2131363412;
        public static int s0 = 2131365973;
        public static int s1 = 2131367938;
        public static int t = 2131363413;
        public static int t0 = 2131366019;
        public static int t1 = 2131367976;
        public static int u = 2131363414;
        public static int u0 = 2131366085;
        public static int u1 = 2131367997;
        public static int v = 2131363415;
        public static int v0 = 2131366109;
        public static int v1 = 2131368135;
        public static int w = 2131363420;
        public static int w0 = 2131366112;
        public static int w1 = 2131368146;
        public static int x = 2131363421;
        public static int x0 = 2131366115;
        public static int x1 = 2131368224;
        public static int y = 2131363449;
        public static int y0 = 2131366177;
        public static int y1 = 2131368243;
        public static int z = 2131363557;
        public static int z0 = 2131366185;
        public static int z1 = 2131368305;

        private id() {
        }
    }

    public static final class integer {
        public static int a = 2131427333;

        private integer() {
        }
    }

    public static final class layout {
        public static int message_alarm_remind_tip_view = 2131584256;
        public static int message_notification_tip_view = 2131584257;
        public static int A = 2131560184;
        public static int B = 2131560185;
        public static int C = 2131560186;
        public static int D = 2131560187;
        public static int E = 2131560188;
        public static int F = 2131560191;
        public static int G = 2131560193;
        public static int H = 2131560194;
        public static int I = 2131560195;
        public static int J = 2131560196;
        public static int K = 2131560197;
        public static int L = 2131560210;
        public static int M = 2131560211;
        public static int N = 2131560220;
        public static int O = 2131560223;
        public static int P = 2131560289;
        public static int Q = 2131560290;
        public static int R = 2131560400;
        public static int S = 2131560401;
        public static int T = 2131560402;
        public static int U = 2131560404;
        public static int V = 2131560405;
        public static int W = 2131560590;
        public static int a = 2131558510;
        public static int b = 2131558511;
        public static int c = 2131558569;
        public static int d = 2131559361;
        public static int e = 2131559696;
        public static int f = 2131560124;
        public static int g = 2131560135;
        public static int h = 2131560136;
        public static int i = 2131560138;
        public static int j = 2131560139;
        public static int k = 2131560141;
        public static int l = 2131560142;
        public static int m = 2131560143;
        public static int n = 2131560145;
        public static int o = 2131560146;
        public static int p = 2131560147;
        public static int q = 2131560148;
        public static int r = 2131560149;
        public static int s = 2131560165;
        public static int t = 2131560166;
        public static int u = 2131560167;
        public static int v = 2131560168;
        public static int w = 2131560177;
        public static int x = 2131560178;
        public static int y = 2131560182;
        public static int z = 2131560183;

        private layout() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class string {
        public static int thing_phone_service_not_purchased = 2131977472;
        public static int thing_sms_service_not_purchased = 2131977473;
        public static int thing_phone_service_expired = 2131977474;
        public static int thing_sms_service_expired = 2131977475;
        public static int thing_phone_service_used_up = 2131977476;
        public static int thing_sms_service_used_up = 2131977477;
        public static int thing_check_balance_tip = 2131977478;
        public static int thing_check_balance = 2131977479;
        public static int A = 2131956238;
        public static int A0 = 2131959325;
        public static int B = 2131956242;
        public static int B0 = 2131959326;
        public static int C = 2131956247;
        public static int C0 = 2131959335;
        public static int D = 2131956253;
        public static int D0 = 2131959339;
        public static int E = 2131956445;
        public static int E0 = 2131959343;
        public static int F = 2131956446;
        public static int F0 = 2131959344;
        public static int G = 2131956447;
        public static int G0 = 2131959475;
        public static int H = 2131956920;
        public static int H0 = 2131959477;
        public static int I = 2131957108;
        public static int I0 = 2131959478;
        public static int J = 2131957232;
        public static int J0 = 2131959479;
        public static int K = 2131957236;
        public static int K0 = 2131959481;
        public static int L = 2131957326;
        public static int L0 = 2131959761;
        public static int M = 2131957338;
        public static int M0 = 2131959762;
        public static int N = 2131958242;
        public static int N0 = 2131959770;
        public static int O = 2131958243;
        public static int O0 = 2131959849;
        public static int P = 2131958320;
        public static int P0 = 2131959918;
        public static int Q = 2131958372;
        public static int Q0 = 2131959919;
        public static int R = 2131958502;
        public static int R0 = 2131959920;
        public static int S = 2131958503;
        public static int S0 = 2131959921;
        public static int T = 2131958611;
        public static int T0 = 2131959991;
        public static int U = 2131958768;
        public static int U0 = 2131959992;
        public static int V = 2131958951;
        public static int V0 = 2131959993;
        public static int W = 2131958952;
        public static int W0 = 2131960008;
        public static int X = 2131958953;
        public static int X0 = 2131960009;
        public static int Y = 2131958954;
        public static int Y0 = 2131960035;
        public static int Z = 2131958956;
        public static int Z0 = 2131960036;
        public static int a = 2131952149;
        public static int a0 = 2131959132;
        public static int a1 = 2131960037;
        public static int b = 2131952402;
        public static int b0 = 2131959133;
        public static int b1 = 2131960038;
        public static int c = 2131953167;
        public static int c0 = 2131959134;
        public static int c1 = 2131960039;
        public static int d = 2131954739;
        public static int d0 = 2131959135;
        public static int d1 = 2131960052;
        public static int e = 2131956205;
        public static int e0 = 2131959138;
        public static int e1 = 2131960055;
        public static int f = 2131956206;
        public static int f0 = 2131959139;
        public static int f1 = 2131960056;
        public static int g = 2131956207;
        public static int g0 = 2131959140;
        public static int h = 2131956208;
        public static int h0 = 2131959142;
        public static int i = 2131956209;
        public static int i0 = 2131959143;
        public static int j = 2131956210;
        public static int j0 = 2131959146;
        public static int k = 2131956211;
        public static int k0 = 2131959147;
        public static int l = 2131956212;
        public static int l0 = 2131959148;
        public static int m = 2131956213;
        public static int m0 = 2131959150;
        public static int n = 2131956214;
        public static int n0 = 2131959151;
        public static int o = 2131956215;
        public static int o0 = 2131959152;
        public static int p = 2131956216;
        public static int p0 = 2131959153;
        public static int q = 2131956217;
        public static int q0 = 2131959154;
        public static int r = 2131956218;
        public static int r0 = 2131959157;
        public static int s = 2131956219;
        public static int s0 = 2131959158;
        public static int t = 2131956220;
        public static int t0 = 2131959159;
        public static int u = 2131956221;
        public static int u0 = 2131959162;
        public static int v = 2131956225;
        public static int v0 = 2131959165;
        public static int w = 2131956227;
        public static int w0 = 2131959167;
        public static int x = 2131956234;
        public static int x0 = 2131959196;
        public static int y = 2131956236;
        public static int y0 = 2131959211;
        public static int z = 2131956237;
        public static int z0 = 2131959217;

        private string() {
        }
    }

    public static final class style {
        public static int a = 2132017486;

        private style() {
        }
    }

    public static final class styleable {
        public static int A = 1;
        public static int B = 2;
        public static int C = 3;
        public static int D = 4;
        public static int E = 5;
        public static int F = 6;
        public static int G = 7;
        public static int H = 8;
        public static int I = 10;
        public static int J = 11;
        public static int K = 14;
        public static int L = 15;
        public static int M = 16;
        public static int N = 17;
        public static int[] a = {16842964, 16842999, 16843001, 2130970656, 2130970657, 2130970658, 2130970659, 2130970660, 2130970661, 2130970662, 2130970663, 2130970664, 2130970665, 2130970666, 2130970667, 2130970668, 2130970669, 2130970670, 2130970671, 2130970672, 2130970673, 2130970674};
        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;
        public static int g = 5;
        public static int h = 6;
        public static int i = 7;
        public static int j = 8;
        public static int k = 9;
        public static int l = 10;
        public static int m = 11;
        public static int n = 12;
        public static int o = 13;
        public static int p = 14;
        public static int q = 15;
        public static int r = 16;
        public static int s = 17;
        public static int t = 18;
        public static int u = 19;
        public static int v = 20;
        public static int w = 21;
        public static int[] x = {16842948, 16842964, 2130969415, 2130969971, 2130970077, 2130970323, 2130970370, 2130970371, 2130970600, 2130970601, 2130970602, 2130970603, 2130970604, 2130970605};
        public static int[] y = {2130970638, 2130970639, 2130970640, 2130970641, 2130970642, 2130970643, 2130970644, 2130970645, 2130970646, 2130970647, 2130970648, 2130970649, 2130970650, 2130970651, 2130970652, 2130970653, 2130970654, 2130970655};
        public static int z = 0;

        private styleable() {
        }
    }
}
