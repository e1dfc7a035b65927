package com.calverex.smart.ipc.camera.panel.ui;

public final class R {
    private R() {}

    public static final class anim {
        public static int a = 2130809600;
        public static int b = 2130809601;

        private anim() {}
    }

    public static final class color {
        public static int a = 2131137280;

        private color() {}
    }

    public static final class dimen {
        public static int a = 2131202816;
        public static int b = 2131202817;
        public static int c = 2131202818;
        public static int d = 2131202819;
        public static int e = 2131202820;
        public static int f = 2131202821;
        public static int g = 2131202822;
        public static int h = 2131202823;
        public static int j = 2131202824;
        public static int k = 2131202825;
        public static int l = 2131202826;
        public static int m = 2131202827;
        public static int n = 2131202828;
        public static int p = 2131202829;
        public static int q = 2131202830;
        public static int r = 2131202831;
        public static int t = 2131202832;
        public static int u = 2131202833;
        public static int v = 2131202834;

        private dimen() {}
    }

    public static final class drawable {
        public static int C = 2131268352;
        public static int D = 2131268353;
        public static int E = 2131268354;
        public static int a = 2131268355;
        public static int d = 2131268356;
        public static int h = 2131268357;
        public static int i = 2131268358;
        public static int l = 2131268359;
        public static int m = 2131268360;
        public static int n = 2131268361;
        public static int o = 2131268362;
        public static int p = 2131268363;
        public static int q = 2131268364;
        public static int r = 2131268365;
        public static int s = 2131268366;
        public static int t = 2131268367;
        public static int u = 2131268368;
        public static int v = 2131268369;
        public static int w = 2131268370;
        public static int x = 2131268371;
        public static int y = 2131268372;
        public static int z = 2131268373;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131399424;
        public static int A0 = 2131399425;
        public static int A1 = 2131399426;
        public static int A2 = 2131399427;
        public static int B = 2131399428;
        public static int B0 = 2131399429;
        public static int B1 = 2131399430;
        public static int B2 = 2131399431;
        public static int C = 2131399432;
        public static int C0 = 2131399433;
        public static int C1 = 2131399434;
        public static int D0 = 2131399435;
        public static int D1 = 2131399436;
        public static int D2 = 2131399437;
        public static int E = 2131399438;
        public static int E0 = 2131399439;
        public static int E2 = 2131399440;
        public static int F1 = 2131399441;
        public static int F2 = 2131399442;
        public static int G = 2131399443;
        public static int G0 = 2131399444;
        public static int G1 = 2131399445;
        public static int G2 = 2131399446;
        public static int H = 2131399447;
        public static int H0 = 2131399448;
        public static int H1 = 2131399449;
        public static int H2 = 2131399450;
        public static int I = 2131399451;
        public static int I0 = 2131399452;
        public static int I1 = 2131399453;
        public static int I2 = 2131399454;
        public static int J0 = 2131399455;
        public static int J2 = 2131399456;
        public static int K0 = 2131399457;
        public static int K1 = 2131399458;
        public static int K2 = 2131399459;
        public static int L = 2131399460;
        public static int L0 = 2131399461;
        public static int L2 = 2131399462;
        public static int M = 2131399463;
        public static int O = 2131399464;
        public static int O1 = 2131399465;
        public static int O2 = 2131399466;
        public static int P = 2131399467;
        public static int P2 = 2131399468;
        public static int R = 2131399469;
        public static int S = 2131399470;
        public static int T1 = 2131399471;
        public static int U = 2131399472;
        public static int U0 = 2131399473;
        public static int U1 = 2131399474;
        public static int V = 2131399475;
        public static int V0 = 2131399476;
        public static int V1 = 2131399477;
        public static int W = 2131399478;
        public static int W0 = 2131399479;
        public static int W1 = 2131399480;
        public static int X = 2131399481;
        public static int X0 = 2131399482;
        public static int Y0 = 2131399483;
        public static int Y1 = 2131399484;
        public static int Y2 = 2131399485;
        public static int Z = 2131399486;
        public static int Z2 = 2131399487;
        public static int a = 2131399488;
        public static int a0 = 2131399489;
        public static int a1 = 2131399490;
        public static int a3 = 2131399491;
        public static int b0 = 2131399492;
        public static int b2 = 2131399493;
        public static int b3 = 2131399494;
        public static int c0 = 2131399495;
        public static int c1 = 2131399496;
        public static int c3 = 2131399497;
        public static int d1 = 2131399498;
        public static int d3 = 2131399499;
        public static int e1 = 2131399500;
        public static int e3 = 2131399501;
        public static int f1 = 2131399502;
        public static int g1 = 2131399503;
        public static int g3 = 2131399504;
        public static int h = 2131399505;
        public static int h0 = 2131399506;
        public static int h1 = 2131399507;
        public static int h3 = 2131399508;
        public static int i = 2131399509;
        public static int i0 = 2131399510;
        public static int i1 = 2131399511;
        public static int i3 = 2131399512;
        public static int j = 2131399513;
        public static int j0 = 2131399514;
        public static int j3 = 2131399515;
        public static int k = 2131399516;
        public static int k0 = 2131399517;
        public static int k1 = 2131399518;
        public static int k2 = 2131399519;
        public static int k3 = 2131399520;
        public static int l = 2131399521;
        public static int l0 = 2131399522;
        public static int l1 = 2131399523;
        public static int l2 = 2131399524;
        public static int l3 = 2131399525;
        public static int m = 2131399526;
        public static int m0 = 2131399527;
        public static int m1 = 2131399528;
        public static int m2 = 2131399529;
        public static int m3 = 2131399530;
        public static int n = 2131399531;
        public static int n0 = 2131399532;
        public static int n1 = 2131399533;
        public static int n2 = 2131399534;
        public static int o = 2131399535;
        public static int o2 = 2131399536;
        public static int o3 = 2131399537;
        public static int p = 2131399538;
        public static int p0 = 2131399539;
        public static int p1 = 2131399540;
        public static int p2 = 2131399541;
        public static int q = 2131399542;
        public static int q3 = 2131399543;
        public static int r1 = 2131399544;
        public static int r2 = 2131399545;
        public static int r3 = 2131399546;
        public static int s0 = 2131399547;
        public static int t0 = 2131399548;
        public static int t3 = 2131399549;
        public static int u = 2131399550;
        public static int u0 = 2131399551;
        public static int u2 = 2131399552;
        public static int u3 = 2131399553;
        public static int v0 = 2131399554;
        public static int v2 = 2131399555;
        public static int w = 2131399556;
        public static int w0 = 2131399557;
        public static int w2 = 2131399558;
        public static int x = 2131399559;
        public static int x0 = 2131399560;
        public static int x2 = 2131399561;
        public static int y = 2131399562;
        public static int y0 = 2131399563;
        public static int z = 2131399564;
        public static int z0 = 2131399565;

        private id() {}
    }

    public static final class layout {
        public static int C = 2131596032;
        public static int D = 2131596033;
        public static int E = 2131596034;
        public static int F = 2131596035;
        public static int G = 2131596036;
        public static int H = 2131596037;
        public static int I = 2131596038;
        public static int N = 2131596039;
        public static int O = 2131596040;
        public static int P = 2131596041;
        public static int b = 2131596042;
        public static int d = 2131596043;
        public static int f = 2131596044;
        public static int h = 2131596045;
        public static int j = 2131596046;
        public static int n = 2131596047;
        public static int p = 2131596048;
        public static int q = 2131596049;
        public static int r = 2131596050;
        public static int s = 2131596051;
        public static int t = 2131596052;
        public static int u = 2131596053;
        public static int v = 2131596054;
        public static int w = 2131596055;
        public static int x = 2131596056;
        public static int z = 2131596057;

        private layout() {}
    }

    public static final class string {
        public static int A0 = 2131989248;
        public static int B0 = 2131989249;
        public static int C = 2131989250;
        public static int C0 = 2131989251;
        public static int C1 = 2131989252;
        public static int D = 2131989253;
        public static int D0 = 2131989254;
        public static int E0 = 2131989255;
        public static int E1 = 2131989256;
        public static int F0 = 2131989257;
        public static int F1 = 2131989258;
        public static int G = 2131989259;
        public static int G0 = 2131989260;
        public static int G1 = 2131989261;
        public static int H = 2131989262;
        public static int H1 = 2131989263;
        public static int I = 2131989264;
        public static int I0 = 2131989265;
        public static int I1 = 2131989266;
        public static int J0 = 2131989267;
        public static int J1 = 2131989268;
        public static int K0 = 2131989269;
        public static int K1 = 2131989270;
        public static int L0 = 2131989271;
        public static int M = 2131989272;
        public static int M0 = 2131989273;
        public static int M1 = 2131989274;
        public static int N0 = 2131989275;
        public static int N1 = 2131989276;
        public static int O0 = 2131989277;
        public static int O1 = 2131989278;
        public static int P0 = 2131989279;
        public static int Q0 = 2131989280;
        public static int R = 2131989281;
        public static int R0 = 2131989282;
        public static int S = 2131989283;
        public static int S0 = 2131989284;
        public static int S1 = 2131989285;
        public static int T = 2131989286;
        public static int T0 = 2131989287;
        public static int T1 = 2131989288;
        public static int U0 = 2131989289;
        public static int U1 = 2131989290;
        public static int W1 = 2131989291;
        public static int X0 = 2131989292;
        public static int X1 = 2131989293;
        public static int Y0 = 2131989294;
        public static int Z0 = 2131989295;
        public static int a1 = 2131989296;
        public static int b = 2131989297;
        public static int b1 = 2131989298;
        public static int c = 2131989299;
        public static int c0 = 2131989300;
        public static int c1 = 2131989301;
        public static int e0 = 2131989302;
        public static int e1 = 2131989303;
        public static int f0 = 2131989304;
        public static int g0 = 2131989305;
        public static int g1 = 2131989306;
        public static int h0 = 2131989307;
        public static int h1 = 2131989308;
        public static int i0 = 2131989309;
        public static int i1 = 2131989310;
        public static int j0 = 2131989311;
        public static int j1 = 2131989312;
        public static int k1 = 2131989313;
        public static int l1 = 2131989314;
        public static int m1 = 2131989315;
        public static int o1 = 2131989316;
        public static int q0 = 2131989317;
        public static int r0 = 2131989318;
        public static int s = 2131989319;
        public static int s0 = 2131989320;
        public static int t0 = 2131989321;
        public static int u = 2131989322;
        public static int v = 2131989323;
        public static int v0 = 2131989324;
        public static int w0 = 2131989325;
        public static int x = 2131989326;
        public static int x0 = 2131989327;
        public static int y = 2131989328;
        public static int y0 = 2131989329;
        public static int z = 2131989330;
        public static int z0 = 2131989331;

        private string() {}
    }
}
