package com.calverex.smart.uicommoncomponents;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {
    }
  }

  public static final class attr {
    private attr() {
    }
  }

  public static final class color {
    private color() {
    }
  }

  public static final class dimen {
    private dimen() {
    }
    public static int a=2131165942;
    public static int b=2131165945;
  }

  public static final class drawable {
    private drawable() {
    }
    public static int toast_icon=2131245824;
    public static int smart_more_icon=2131252493;
    public static int a=2131234707;
    public static int b=2131234711;
    public static int c=2131234712;
    public static int d=2131234713;
    public static int e=2131234714;
    public static int f=2131234715;
    public static int g=2131234716;
    public static int h=2131234717;
    public static int i=2131234718;
    public static int j=2131234719;
    public static int k=2131234720;
    public static int l=2131234721;
    public static int m=2131234722;
    public static int n=2131234723;
    public static int o=2131234724;
    public static int p=2131234725;
    public static int q=2131234726;
    public static int r=2131234727;
    public static int s=2131234728;
    public static int t=2131234731;
    public static int u=2131234732;
    public static int v=2131234733;
    public static int w=2131234741;
    public static int x=2131234742;
    public static int y=2131234743;
  }

  public static final class font {
    private font() {
    }
  }

  public static final class id {
    private id() {
    }
    public static int iv_icon=2131376896;
    public static int tv_option=2131376897;

    public static int a=2131362230;
    public static int b=2131362468;
    public static int c=2131362605;
    public static int d=2131362610;
    public static int e=2131362805;
    public static int f=2131362878;
    public static int g=2131362919;
    public static int h=2131363255;
    public static int i=2131363727;
    public static int j=2131363829;
    public static int k=2131363865;
    public static int l=2131363866;
    public static int m=2131363867;
    public static int n=2131363868;
    public static int o=2131363869;
    public static int p=2131364030;
    public static int q=2131364033;
    public static int r=2131364122;
    public static int s=2131364193;
    public static int t=2131364481;
    public static int u=2131364783;
    public static int v=2131364851;
    public static int w=2131364865;
    public static int x=2131365039;
    public static int y=2131365042;
    public static int z=2131365117;
    public static int A=2131365118;
    public static int B=2131365380;
    public static int C=2131365399;
    public static int D=2131365462;
    public static int E=2131365594;
    public static int F=2131365596;
    public static int G=2131365598;
    public static int H=2131365652;
    public static int I=2131365756;
    public static int J=2131365920;
    public static int K=2131366084;
    public static int L=2131366735;
    public static int M=2131366736;
    public static int N=2131366750;
    public static int O=2131366760;
    public static int P=2131366762;
    public static int Q=2131366763;
    public static int R=2131366764;
    public static int S=2131366791;
    public static int T=2131366823;
    public static int U=2131366825;
    public static int V=2131367665;
    public static int W=2131367734;
    public static int X=2131368163;
    public static int arrowView=2131425792;
  }

  public static final class layout {
    private layout() {
    }
    public static int thing_common_popover_item=2131573504;
    public static int a=2131560525;
    public static int b=2131560526;
    public static int c=2131560527;
    public static int d=2131560529;
    public static int e=2131560530;
    public static int f=2131560531;
    public static int g=2131560534;
    public static int h=2131560535;
    public static int i=2131560537;
    public static int j=2131560538;
    public static int k=2131560540;
    public static int l=2131560541;
    public static int m=2131560543;
    public static int n=2131560544;
    public static int o=2131560545;
    public static int p=2131560546;
    public static int q=2131560549;
    public static int r=2131560550;
    public static int s=2131560551;
    public static int t=2131560552;
    public static int u=2131560553;
  }

  public static final class string {
    private string() {
    }
  }

  public static final class style {
    private style() {
    }
    public static int a=2132017953;

    public static int b=2132017956;
  }

  public static final class styleable {
    private styleable() {
    }
    public static int[] a={2130970496,2130970497};
    public static int b=0;
    public static int c=0x00000001;
    public static int[] d={2130970498,2130970499,2130970500,2130970501,2130970502,2130970503,2130970504,2130970505,2130970506,2130970507,2130970508,2130970509,2130970510,2130970511,2130970512,2130970513,2130970514,2130970515,2130970516,2130970517,2130970518,2130970519,2130970520,2130970521};
    public static int e=0;
    public static int f=0x00000001;
    public static int g=0x00000002;
    public static int h=0x00000003;
    public static int i=0x00000004;
    public static int j=0x00000005;
    public static int k=0x00000006;
    public static int l=0x00000007;
    public static int m=0x00000008;
    public static int n=0x00000009;
    public static int o=0x0000000a;
    public static int p=0x0000000b;
    public static int q=0x0000000c;
    public static int r=0x0000000d;
    public static int s=0x0000000e;
    public static int t=0x0000000f;
    public static int u=0x00000010;
    public static int v=0x00000011;
    public static int w=0x00000012;
    public static int x=0x00000013;
    public static int y=0x00000014;
    public static int z=0x00000015;
    public static int A=0x00000016;
    public static int B=0x00000017;
    public static int[] C={2130970522,2130970523,2130970524,2130970525,2130970526,2130970527,2130970528,2130970529,2130970530,2130970531,2130970532,2130970533};
    public static int D=0;
    public static int E=0x00000001;
    public static int F=0x00000002;
    public static int G=0x00000003;
    public static int H=0x00000004;
    public static int I=0x00000005;
    public static int J=0x00000006;
    public static int K=0x00000007;
    public static int L=0x00000008;
    public static int M=0x00000009;
    public static int N=0x0000000a;
    public static int O=0x0000000b;
    public static int[] P={2130970494,2130970495,2130970572,2130970586,2130970587};
    public static int Q=0;
    public static int R=0x00000001;
    public static int S=0x00000002;
    public static int T=0x00000003;
    public static int U=0x00000004;
    public static int[] V={2130970543,2130970544,2130970545};
    public static int[] W={2130970534,2130970535,2130970536,2130970537,2130970538,2130970539,2130970540};
    public static int X=0;
    public static int Y=0x00000001;
    public static int Z=0x00000002;
    public static int a0=0x00000003;
    public static int b0=0x00000004;
    public static int c0=0x00000005;
    public static int d0=0x00000006;
    public static int[] e0={2130970546,2130970547,2130970548,2130970549,2130970550,2130970551};
    public static int[] f0={2130970552,2130970553,2130970554,2130970555,2130970556,2130970557,2130970558,2130970559,2130970560};
    public static int g0=0;
    public static int h0=0x00000001;
    public static int i0=0x00000002;
    public static int j0=0x00000003;
    public static int k0=0x00000004;
    public static int l0=0x00000005;
    public static int m0=0x00000006;
    public static int n0=0x00000007;
    public static int o0=0x00000008;
    public static int[] p0={16842901,16842904,16843618,16843692,2130970561,2130970562,2130970563,2130970564};
    public static int q0=0;
    public static int r0=0x00000001;
    public static int s0=0x00000002;
    public static int t0=0x00000003;
    public static int u0=0x00000004;
    public static int v0=0x00000005;
    public static int w0=0x00000006;
    public static int x0=0x00000007;
    public static int[] y0={2130970565,2130970566,2130970567,2130970568,2130970569,2130970570,2130970571};
    public static int[] z0={2130970573,2130970574,2130970575,2130970576,2130970577,2130970578,2130970579,2130970580};
    public static int A0=0;
    public static int B0=0x00000001;
    public static int C0=0x00000002;
    public static int D0=0x00000003;
    public static int E0=0x00000004;
    public static int F0=0x00000005;
    public static int G0=0x00000006;
    public static int H0=0x00000007;
    public static int[] I0={2130970581,2130970582};
    public static int J0=0;
    public static int K0=0x00000001;
    public static int[] L0={2130970541,2130970542};
    public static int[] M0={2130970583,2130970584,2130970585};
    public static int N0=0;
    public static int O0=0x00000001;
    public static int P0=0x00000002;
    public static int[] Q0={2130970588,2130970589,2130970590,2130970591,2130970592,2130970593,2130970594,2130970595,2130970596,2130970597,2130970598};
  }
}
