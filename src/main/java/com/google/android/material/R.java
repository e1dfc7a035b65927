package com.google.android.material;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }
  }

  public static final class animator {
    public static int a = 2130837506;

    public static int b = 2130837507;

    public static int c = 2130837518;

    public static int d = 2130837519;

    public static int e = 2130837520;

    public static int f = 2130837524;

    public static int g = 2130837525;

    private animator() {
    }
  }

  public static final class attr {
    public static int A = 2130969848;

    public static int B = 2130970076;

    public static int C = 2130970321;

    public static int D = 2130970322;

    public static int E = 2130970353;

    public static int F = 2130970354;

    public static int G = 2130970355;

    public static int H = 2130970356;

    public static int I = 2130970357;

    public static int J = 2130970428;

    public static int K = 2130970451;

    public static int L = 2130970469;

    public static int M = 2130970473;

    public static int N = 2130970711;

    public static int a = 2130968644;

    public static int b = 2130968662;

    public static int c = 2130968714;

    public static int d = 2130968790;

    public static int e = 2130968791;

    public static int f = 2130968792;

    public static int g = 2130969077;

    public static int h = 2130969092;

    public static int i = 2130969107;

    public static int j = 2130969139;

    public static int k = 2130969140;

    public static int l = 2130969148;

    public static int m = 2130969149;

    public static int n = 2130969152;

    public static int o = 2130969156;

    public static int p = 2130969362;

    public static int q = 2130969364;

    public static int r = 2130969365;

    public static int s = 2130969423;

    public static int t = 2130969565;

    public static int u = 2130969830;

    public static int v = 2130969835;

    public static int w = 2130969838;

    public static int x = 2130969845;

    public static int y = 2130969846;

    public static int z = 2130969847;

    private attr() {
    }
  }

  public static final class bool {
    private bool() {
    }
  }

  public static final class color {
    public static int a = 2131100085;

    public static int b = 2131100089;

    public static int c = 2131100090;

    public static int d = 2131100091;

    public static int e = 2131100092;

    public static int f = 2131100462;

    public static int g = 2131100480;

    public static int h = 2131100481;

    public static int i = 2131100484;

    private color() {
    }
  }

  public static final class dimen {
    public static int A = 2131165657;

    public static int B = 2131165661;

    public static int C = 2131165662;

    public static int D = 2131165663;

    public static int E = 2131165674;

    public static int F = 2131165675;

    public static int G = 2131165676;

    public static int H = 2131165677;

    public static int I = 2131165678;

    public static int J = 2131165679;

    public static int K = 2131165693;

    public static int L = 2131165694;

    public static int M = 2131165701;

    public static int N = 2131165703;

    public static int O = 2131165722;

    public static int P = 2131165743;

    public static int Q = 2131165748;

    public static int R = 2131165751;

    public static int S = 2131165752;

    public static int T = 2131165753;

    public static int a = 2131165368;

    public static int b = 2131165369;

    public static int c = 2131165370;

    public static int d = 2131165373;

    public static int e = 2131165374;

    public static int f = 2131165375;

    public static int g = 2131165376;

    public static int h = 2131165377;

    public static int i = 2131165382;

    public static int j = 2131165386;

    public static int k = 2131165387;

    public static int l = 2131165392;

    public static int m = 2131165397;

    public static int n = 2131165406;

    public static int o = 2131165407;

    public static int p = 2131165410;

    public static int q = 2131165412;

    public static int r = 2131165413;

    public static int s = 2131165618;

    public static int t = 2131165619;

    public static int u = 2131165620;

    public static int v = 2131165621;

    public static int w = 2131165623;

    public static int x = 2131165625;

    public static int y = 2131165654;

    public static int z = 2131165655;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int a = 2131232043;

    public static int b = 2131232047;

    public static int c = 2131232574;

    public static int d = 2131232598;

    public static int e = 2131233750;

    public static int f = 2131233751;

    public static int g = 2131233753;

    public static int h = 2131233783;

    private drawable() {
    }
  }

  public static final class id {
    public static int A = 2131365342;

    public static int B = 2131365343;

    public static int C = 2131366477;

    public static int D = 2131366480;

    public static int E = 2131366481;

    public static int F = 2131366708;

    public static int G = 2131366709;

    public static int H = 2131366710;

    public static int I = 2131366839;

    public static int J = 2131368252;

    public static int a = 2131362608;

    public static int b = 2131362863;

    public static int c = 2131362890;

    public static int d = 2131362972;

    public static int e = 2131362974;

    public static int f = 2131362975;

    public static int g = 2131363718;

    public static int h = 2131364520;

    public static int i = 2131365247;

    public static int j = 2131365249;

    public static int k = 2131365250;

    public static int l = 2131365251;

    public static int m = 2131365252;

    public static int n = 2131365324;

    public static int o = 2131365325;

    public static int p = 2131365326;

    public static int q = 2131365327;

    public static int r = 2131365328;

    public static int s = 2131365331;

    public static int t = 2131365332;

    public static int u = 2131365333;

    public static int v = 2131365334;

    public static int w = 2131365337;

    public static int x = 2131365339;

    public static int y = 2131365340;

    public static int z = 2131365341;

    private id() {
    }
  }

  public static final class integer {
    public static int a = 2131427335;

    public static int b = 2131427373;

    private integer() {
    }
  }

  public static final class interpolator {
    private interpolator() {
    }
  }

  public static final class layout {
    public static int a = 2131559129;

    public static int b = 2131559130;

    public static int c = 2131559133;

    public static int d = 2131559134;

    public static int e = 2131559136;

    public static int f = 2131559138;

    public static int g = 2131559139;

    public static int h = 2131559141;

    public static int i = 2131559142;

    public static int j = 2131559143;

    public static int k = 2131559968;

    public static int l = 2131559969;

    public static int m = 2131559971;

    public static int n = 2131559973;

    public static int o = 2131559976;

    public static int p = 2131559977;

    public static int q = 2131559981;

    public static int r = 2131559982;

    public static int s = 2131559988;

    public static int t = 2131559989;

    private layout() {
    }
  }

  public static final class plurals {
    public static int a = 2131820544;

    private plurals() {
    }
  }

  public static final class string {
    public static int A = 2131956478;

    public static int B = 2131956479;

    public static int C = 2131956480;

    public static int D = 2131956481;

    public static int E = 2131956743;

    public static int a = 2131952774;

    public static int b = 2131952775;

    public static int c = 2131952776;

    public static int d = 2131952804;

    public static int e = 2131953403;

    public static int f = 2131953485;

    public static int g = 2131956448;

    public static int h = 2131956449;

    public static int i = 2131956450;

    public static int j = 2131956453;

    public static int k = 2131956456;

    public static int l = 2131956458;

    public static int m = 2131956459;

    public static int n = 2131956460;

    public static int o = 2131956461;

    public static int p = 2131956462;

    public static int q = 2131956463;

    public static int r = 2131956464;

    public static int s = 2131956465;

    public static int t = 2131956466;

    public static int u = 2131956467;

    public static int v = 2131956468;

    public static int w = 2131956470;

    public static int x = 2131956475;

    public static int y = 2131956476;

    public static int z = 2131956477;

    private string() {
    }
  }

  public static final class style {
    public static int A = 2132018169;

    public static int a = 2132017413;

    public static int b = 2132017514;

    public static int c = 2132017517;

    public static int d = 2132017675;

    public static int e = 2132017729;

    public static int f = 2132017736;

    public static int g = 2132017738;

    public static int h = 2132017823;

    public static int i = 2132018067;

    public static int j = 2132018070;

    public static int k = 2132018071;

    public static int l = 2132018072;

    public static int m = 2132018073;

    public static int n = 2132018077;

    public static int o = 2132018078;

    public static int p = 2132018092;

    public static int q = 2132018093;

    public static int r = 2132018101;

    public static int s = 2132018113;

    public static int t = 2132018119;

    public static int u = 2132018115;

    public static int v = 2132018120;

    public static int w = 2132018121;

    public static int x = 2132018122;

    public static int y = 2132018124;

    public static int z = 2132018128;

    private style() {
    }
  }

  public static final class styleable {
    public static int A0 = 16;

    public static int A2 = 11;

    public static int A4 = 12;

    public static int A5 = 24;

    public static int B0 = 17;

    public static int B2 = 12;

    public static int B4 = 13;

    public static int B5 = 25;

    public static int C0 = 18;

    public static int C2 = 13;

    public static int C4 = 14;

    public static int C5 = 26;

    public static int D;

    public static int D0 = 19;

    public static int D2 = 14;

    public static int D4 = 15;

    public static int D5 = 27;

    public static int E = 1;

    public static int E0 = 20;

    public static int E2 = 15;

    public static int E4 = 16;

    public static int E5 = 28;

    public static int F = 2;

    public static int F0 = 21;

    public static int F1;

    public static int F2 = 18;

    public static int F4 = 17;

    public static int F5 = 29;

    public static int G = 3;

    public static int G0 = 22;

    public static int G1 = 1;

    public static int G2 = 19;

    public static int G4 = 18;

    public static int G5 = 30;

    public static int H = 4;

    public static int H0 = 23;

    public static int H4 = 19;

    public static int H5 = 31;

    public static int I0 = 24;

    public static int I1;

    public static int I4 = 20;

    public static int I5 = 32;

    public static int J0 = 25;

    public static int J1 = 1;

    public static int J2 = 1;

    public static int J3;

    public static int J4 = 21;

    public static int J5 = 33;

    public static int K;

    public static int K0 = 26;

    public static int K1 = 2;

    public static int K2 = 2;

    public static int K4 = 22;

    public static int K5 = 34;

    public static int L = 1;

    public static int L0 = 27;

    public static int L1 = 3;

    public static int L2 = 3;

    public static int L4 = 23;

    public static int L5 = 35;

    public static int M = 2;

    public static int M0 = 28;

    public static int M1 = 4;

    public static int M2 = 4;

    public static int M3;

    public static int M4 = 24;

    public static int M5 = 36;

    public static int N = 3;

    public static int N0 = 29;

    public static int N1 = 5;

    public static int N2 = 5;

    public static int N3 = 1;

    public static int N5 = 37;

    public static int O = 4;

    public static int O0 = 30;

    public static int O1 = 6;

    public static int O2 = 6;

    public static int O3 = 2;

    public static int O4;

    public static int O5 = 38;

    public static int P = 5;

    public static int P0 = 31;

    public static int P1 = 7;

    public static int P2 = 7;

    public static int P3 = 3;

    public static int P4 = 1;

    public static int P5 = 39;

    public static int Q = 6;

    public static int Q0 = 32;

    public static int Q1 = 8;

    public static int Q2 = 8;

    public static int Q3 = 4;

    public static int Q4 = 2;

    public static int Q5 = 40;

    public static int R = 7;

    public static int R0 = 33;

    public static int R1 = 9;

    public static int R3 = 5;

    public static int R4 = 3;

    public static int R5 = 41;

    public static int S = 8;

    public static int S0 = 34;

    public static int S1 = 10;

    public static int S2;

    public static int S3 = 6;

    public static int S4 = 5;

    public static int S5 = 42;

    public static int T = 9;

    public static int T0 = 35;

    public static int T1 = 11;

    public static int T2 = 1;

    public static int T3 = 7;

    public static int T4 = 6;

    public static int T5 = 45;

    public static int U = 10;

    public static int U0 = 37;

    public static int U1 = 14;

    public static int U2 = 2;

    public static int U3 = 8;

    public static int U4 = 7;

    public static int U5 = 46;

    public static int V = 11;

    public static int V0 = 38;

    public static int V1 = 15;

    public static int V2 = 3;

    public static int V3 = 9;

    public static int V4 = 8;

    public static int V5 = 47;

    public static int W0 = 39;

    public static int W2 = 4;

    public static int W4 = 9;

    public static int W5 = 48;

    public static int X;

    public static int X1;

    public static int X2 = 5;

    public static int X4 = 10;

    public static int X5 = 49;

    public static int Y = 1;

    public static int Y0;

    public static int Y2 = 6;

    public static int Y3;

    public static int Y4 = 12;

    public static int Z = 2;

    public static int Z0 = 1;

    public static int Z1;

    public static int Z2 = 7;

    public static int Z3 = 1;

    public static int Z4 = 17;

    public static int Z5;

    public static int a0 = 3;

    public static int a1 = 2;

    public static int a2 = 1;

    public static int a3 = 8;

    public static int a4 = 2;

    public static int a5 = 19;

    public static int a6 = 1;

    public static int b0 = 4;

    public static int b1 = 3;

    public static int b3 = 9;

    public static int b4 = 3;

    public static int b6 = 2;

    public static int c0 = 5;

    public static int c1 = 4;

    public static int c4 = 4;

    public static int c5;

    public static int d0 = 6;

    public static int d1 = 5;

    public static int d3;

    public static int d4 = 5;

    public static int d5 = 1;

    public static int e0 = 7;

    public static int e2;

    public static int e3 = 1;

    public static int e5 = 2;

    public static int f0 = 8;

    public static int f1;

    public static int f2 = 1;

    public static int f3 = 2;

    public static int f5 = 3;

    public static int g0 = 9;

    public static int g1 = 1;

    public static int g2 = 2;

    public static int g3 = 3;

    public static int g5 = 4;

    public static int h1 = 2;

    public static int h3 = 4;

    public static int h5 = 5;

    public static int i1 = 3;

    public static int i3 = 8;

    public static int i5 = 6;

    public static int j0 = 3;

    public static int j1 = 4;

    public static int j3 = 9;

    public static int j5 = 7;

    public static int k1 = 5;

    public static int k4;

    public static int k5 = 8;

    public static int l;

    public static int l0;

    public static int l1 = 6;

    public static int l3;

    public static int l4 = 1;

    public static int l5 = 9;

    public static int m = 1;

    public static int m0 = 2;

    public static int m1 = 7;

    public static int m3 = 1;

    public static int m4 = 2;

    public static int m5 = 10;

    public static int n = 2;

    public static int n0 = 3;

    public static int n1 = 8;

    public static int n5 = 11;

    public static int o = 3;

    public static int o0 = 4;

    public static int o1 = 9;

    public static int o3;

    public static int o4;

    public static int o5 = 12;

    public static int p = 4;

    public static int p0 = 5;

    public static int p1 = 10;

    public static int p2;

    public static int p4 = 1;

    public static int p5 = 13;

    public static int q = 5;

    public static int q0 = 6;

    public static int q1 = 11;

    public static int q2 = 1;

    public static int q3;

    public static int q4 = 2;

    public static int q5 = 14;

    public static int r = 6;

    public static int r0 = 7;

    public static int r1 = 12;

    public static int r2 = 2;

    public static int r3 = 1;

    public static int r4 = 3;

    public static int r5 = 15;

    public static int s = 7;

    public static int s0 = 8;

    public static int s1 = 13;

    public static int s2 = 3;

    public static int s4 = 4;

    public static int s5 = 16;

    public static int t0 = 9;

    public static int t1 = 14;

    public static int t2 = 4;

    public static int t3;

    public static int t4 = 5;

    public static int t5 = 17;

    public static int u0 = 10;

    public static int u1 = 15;

    public static int u2 = 5;

    public static int u3 = 1;

    public static int u4 = 6;

    public static int u5 = 18;

    public static int v;

    public static int v0 = 11;

    public static int v2 = 6;

    public static int v4 = 7;

    public static int v5 = 19;

    public static int w = 1;

    public static int w0 = 12;

    public static int w1;

    public static int w2 = 7;

    public static int w3;

    public static int w4 = 8;

    public static int w5 = 20;

    public static int x0 = 13;

    public static int x1 = 1;

    public static int x2 = 8;

    public static int x3 = 1;

    public static int x4 = 9;

    public static int x5 = 21;

    public static int y0 = 14;

    public static int y2 = 9;

    public static int y3 = 2;

    public static int y4 = 10;

    public static int y5 = 22;

    public static int z0 = 15;

    public static int z2 = 10;

    public static int z4 = 11;

    public static int z5 = 23;

    public static int[] a = new int[] { 2130968699, 2130968707, 2130968708, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969271, 2130969307, 2130969308, 2130969363, 2130969475, 2130969481,
        2130969490, 2130969491, 2130969495, 2130969534, 2130969620,
        2130969802, 2130969933, 2130970008, 2130970021, 2130970022,
        2130970374, 2130970377, 2130970693, 2130970703 };

    public static int[] b = new int[] { 16842931 };

    public static int[] c = new int[] { 16843071 };

    public static int[] d = new int[0];

    public static int[] e = new int[] { 2130968699, 2130968707, 2130969129, 2130969475, 2130970377, 2130970703 };

    public static int[] f = new int[] { 2130969385, 2130969537 };

    public static int[] g = new int[] { 16842994, 2130968819, 2130968821, 2130969778, 2130969779, 2130969927, 2130970288, 2130970311 };

    public static int[] h = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static int[] i = new int[] { 16842960, 16843161 };

    public static int[] j = new int[] { 16843161, 16843849, 16843850, 16843851 };

    public static int[] k = new int[] { 16842964, 16843919, 16844096, 2130969363, 2130969386, 2130969762, 2130969763, 2130970359 };

    public static int[] t = new int[] { 2130970353, 2130970354, 2130970356, 2130970357 };

    public static int[] u = new int[] { 2130969746, 2130969747 };

    public static int[] x = new int[] { 16843033, 2130970340, 2130970690, 2130970692 };

    public static int[] y = new int[] { 16843074, 2130970685, 2130970686, 2130970687 };

    public static int[] z = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    public static int[] A = new int[] { 16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969323, 2130969324, 2130969326, 2130969327,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969420,
        2130969444, 2130969453, 2130969668, 2130969770, 2130970439,
        2130970470 };

    public static int[] B = new int[] { 16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
        2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
        2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
        2130968617, 2130968618, 2130968619, 2130968620, 2130968625,
        2130968642, 2130968643, 2130968644, 2130968645, 2130968679,
        2130968782, 2130968811, 2130968812, 2130968813, 2130968814,
        2130968815, 2130968823, 2130968824, 2130969077, 2130969084,
        2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
        2130969141, 2130969142, 2130969149, 2130969150, 2130969157,
        2130969188, 2130969297, 2130969298, 2130969299, 2130969313,
        2130969315, 2130969336, 2130969337, 2130969360, 2130969361,
        2130969362, 2130969490, 2130969526, 2130969774, 2130969775,
        2130969776, 2130969777, 2130969780, 2130969781, 2130969782,
        2130969783, 2130969784, 2130969785, 2130969786, 2130969787,
        2130969788, 2130969972, 2130969973, 2130969974, 2130970007,
        2130970009, 2130970076, 2130970081, 2130970082, 2130970083,
        2130970232, 2130970237, 2130970243, 2130970244, 2130970327,
        2130970328, 2130970404, 2130970450, 2130970452, 2130970453,
        2130970454, 2130970456, 2130970457, 2130970458, 2130970459,
        2130970464, 2130970466, 2130970710, 2130970711, 2130970712,
        2130970713, 2130970793, 2130970853, 2130970854, 2130970855,
        2130970856, 2130970857, 2130970858, 2130970859, 2130970860,
        2130970861, 2130970862 };

    public static int[] C = new int[] { 2130968700, 2130968713, 2130968715, 2130969854, 2130969942 };

    public static int[] I = new int[] { 2130968709, 2130969363, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969482 };

    public static int[] J = new int[] { 2130968709, 2130969363, 2130969612, 2130969615, 2130969617, 2130969618, 2130969621, 2130969634, 2130969635, 2130969636, 2130969665, 2130969888 };

    public static int[] W = new int[] { 16843840, 2130968709, 2130968753, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130970273, 2130970276 };

    public static int[] h0 = new int[] { 2130968648 };

    public static int[] i0 = new int[] { 16843071, 16843072, 2130969043, 2130969044, 2130969045, 2130969047, 2130969048, 2130969049, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185 };

    public static int[] k0 = new int[] { 16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969080, 2130969081, 2130969083, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096,
        2130969097, 2130969098, 2130969099, 2130969104, 2130969105,
        2130969106, 2130969108, 2130969122, 2130969123, 2130969124,
        2130969125, 2130969126, 2130969127, 2130969128, 2130969374,
        2130969480, 2130969497, 2130969502, 2130970151, 2130970273,
        2130970276, 2130970285, 2130970468, 2130970472 };

    public static int[] X0 = new int[] { 2130969079, 2130969100, 2130969101, 2130969102, 2130970312, 2130970313 };

    public static int[] e1 = new int[] { 2130969133, 2130969134, 2130969186, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130970218, 2130970220, 2130970360, 2130970693, 2130970694,
        2130970709 };

    public static int[] v1 = new int[] { 2130969682, 2130969683 };

    public static int[] y1 = new int[] { 16843173, 16843551, 16844359, 2130968649, 2130969664 };

    public static int[] z1 = new int[] { 16843015, 2130968816, 2130968825, 2130968826 };

    public static int[] A1 = new int[] { 2130969643, 2130970358 };

    public static int[] B1 = new int[] { 16842931, 2130969679, 2130969680, 2130969681, 2130969726, 2130969738, 2130969739 };

    public static int[] C1 = new int[] { 2130968672, 2130968673, 2130968741, 2130969135, 2130969328, 2130969461, 2130970326, 2130970481 };

    public static int[] D1 = new int[] { 2130969363, 2130969394, 2130969480, 2130970285, 2130970303 };

    public static int[] E1 = new int[] { 2130968751, 2130968752 };

    public static int[] H1 = new int[] { 2130968709, 2130968710, 2130968778, 2130969363, 2130969374, 2130969404, 2130969405, 2130969480, 2130969494, 2130969856, 2130970013, 2130970151, 2130970273, 2130970276, 2130970285,
        2130970755 };

    public static int[] W1 = new int[] { 2130968751 };

    public static int[] Y1 = new int[] { 2130969629, 2130969771 };

    public static int[] b2 = new int[] { 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451 };

    public static int[] c2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969443, 2130969452, 2130969453, 2130969454, 2130970736 };

    public static int[] d2 = new int[] { 16843017, 16843264, 2130969455 };

    public static int[] h2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
        16844050, 16844051 };

    public static int[] i2 = new int[] { 16843173, 16844052 };

    public static int[] j2 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969308, 2130969314, 2130969870, 2130970283 };

    public static int[] k2 = new int[] { 16842931, 16842996, 16842997, 16843137 };

    public static int[] l2 = new int[] { 16843436, 16843437 };

    public static int[] m2 = new int[] { 2130968702, 2130968703, 2130968704, 2130968705 };

    public static int[] n2 = new int[] { 2130969829, 2130969830, 2130969831, 2130969832, 2130969833 };

    public static int[] o2 = new int[] { 16843191, 16843192, 16843193, 16843194, 16843237, 2130968709, 2130968710, 2130969196, 2130969363, 2130969495,
        2130969499, 2130969500, 2130969501, 2130969503, 2130969504,
        2130970151, 2130970273, 2130970276, 2130970370, 2130970371 };

    public static int[] H2 = new int[] { 2130969078, 2130970313 };

    public static int[] I2 = new int[] { 16843277, 2130969276, 2130969277, 2130969278, 2130969281, 2130970078, 2130970865, 2130970866, 2130970867 };

    public static int[] R2 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969613, 2130969622, 2130969623, 2130969630, 2130969631, 2130969636 };

    public static int[] c3 = new int[] { 16843237, 2130969046, 2130969080, 2130969082, 2130970151, 2130970273, 2130970276, 2130970355, 2130970370, 2130970371 };

    public static int[] k3 = new int[] { 2130968825, 2130970756 };

    public static int[] n3 = new int[] { 2130970756 };

    public static int[] p3 = new int[] { 2130970273, 2130970276 };

    public static int[] s3 = new int[] { 16844159, 2130969770 };

    public static int[] v3 = new int[] { 16842804, 16844159, 2130969770 };

    public static int[] z3 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    public static int[] A3 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
        16843231, 16843233, 16843234, 16843235,
        16843236, 16843237, 16843375, 2130968601, 2130968621,
        2130968623, 2130968650, 2130969174, 2130969503, 2130969504,
        2130969889, 2130969890, 2130969946, 2130970279,
        2130970714 };

    public static int[] B3 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970011, 2130970372 };

    public static int[] C3 = new int[] { 16842964, 16842973, 16843039, 2130969363, 2130969474, 2130969612, 2130969614, 2130969616, 2130969617,
        2130969618, 2130969619, 2130969622, 2130969623, 2130969624,
        2130969625, 2130969626, 2130969627, 2130969628, 2130969633,
        2130969636, 2130969888 };

    public static int[] D3 = new int[] { 16843126, 16843465, 2130969958 };

    public static int[] E3 = new int[] { 2130970352 };

    public static int[] F3 = new int[] { 2130969967, 2130969970 };

    public static int[] G3 = new int[] { 16842948, 16842987, 16842993, 2130969409, 2130969410,
        2130969411, 2130969412, 2130969413, 2130969677,
        2130970140, 2130970325, 2130970341 };

    public static int[] H3 = new int[] { 2130969539 };

    public static int[] I3 = new int[] { 2130968757 };

    public static int[] K3 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130969122, 2130969165, 2130969287, 2130969465, 2130969509, 2130969674,
        2130970073, 2130970074, 2130970229, 2130970230, 2130970373,
        2130970380, 2130970799 };

    public static int[] L3 = new int[] { 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201 };

    public static int[] W3 = new int[] { 2130970321, 2130970322 };

    public static int[] X3 = new int[] { 16843039, 2130968622, 2130968657, 2130968706, 2130969363, 2130969851 };

    public static int[] e4 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130970008 };

    public static int[] f4 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static int[] g4 = new int[] { 16843161 };

    public static int[] h4 = new int[] { 16843044, 16843045, 16843074, 2130970287, 2130970336, 2130970402, 2130970403, 2130970405, 2130970680, 2130970681,
        2130970682, 2130970726, 2130970727, 2130970728 };

    public static int[] i4 = new int[] { 2130970756 };

    public static int[] j4 = new int[] { 16842754, 16842994, 16843087 };

    public static int[] n4 = new int[] { 2130970406, 2130970407, 2130970408, 2130970409, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415,
        2130970416, 2130970417, 2130970418, 2130970419, 2130970420,
        2130970421, 2130970422, 2130970423, 2130970424, 2130970425,
        2130970426, 2130970427, 2130970429, 2130970430, 2130970431 };

    public static int[] N4 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660,
        16843692, 16843869, 16843958, 16843959, 16844165, 2130969444,
        2130969453, 2130970439, 2130970470, 2130970738 };

    public static int[] b5 = new int[] { 16842906, 16843088, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802,
        2130968803, 2130968804, 2130969202, 2130969203, 2130969204,
        2130969205, 2130969206, 2130969207, 2130969366, 2130969367,
        2130969368, 2130969369, 2130969370, 2130969371, 2130969376,
        2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
        2130969476, 2130969477, 2130969478, 2130969479, 2130969486,
        2130969487, 2130969488, 2130969489, 2130969976, 2130969977,
        2130969978, 2130969979, 2130969980, 2130970273, 2130970276,
        2130970346, 2130970347, 2130970348, 2130970349, 2130970350 };

    public static int[] Y5 = new int[] { 16842804, 2130969372, 2130969373 };

    public static int[] c6 = new int[] { 16842927, 16843072, 2130968817, 2130969131, 2130969132, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
        2130969180, 2130969802, 2130969803, 2130969853, 2130969888,
        2130969931, 2130969932, 2130970008, 2130970374, 2130970375,
        2130970376, 2130970693, 2130970695, 2130970696, 2130970697,
        2130970698, 2130970699, 2130970700, 2130970701, 2130970702 };

    public static int[] d6 = new int[] { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970,
        16842972, 16842976, 16843033, 16843071, 16843072, 16843285,
        16843432, 16843433, 16843434, 16843685, 16843696, 16843697,
        16843698, 16843699, 16843700, 16843840, 16843883, 16843884,
        2130969968, 2130969969, 2130970473 };

    public static int[] e6 = new int[] { 16842964, 2130968709, 2130968710 };

    public static int[] f6 = new int[] { 16842948 };

    public static int[] g6 = new int[] { 16842960, 16842994, 16842995 };

    private styleable() {
    }
  }

  public static final class xml {
    private xml() {
    }
  }
}
