package com.calverex.smart.sharedevice;

/**
 * Resource ids of the device sharing pages (R form, block 0x49); the resources are named r_ and the
 * id in hex. Only the names that the built sharing pages use.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int a = 0x7f084906;
        public static int e = 0x7f084907;
        public static int i = 0x7f084908;
        public static int personal_user_icon_default = 0x7f084909;
        public static int d = 0x7f08490a;
        public static int c = 0x7f08490b;
        public static int k = 0x7f08490c;
        public static int l = 0x7f08490d;
        public static int sharedevice_shape_delete_red = 0x7f08490e;
        public static int sharedevice_recycler_divider = 0x7f08490f;
        public static int h = 0x7f084910;
        public static int j = 0x7f084911;
        public static int f = 0x7f084912;
    }

    public static final class id {
        public static int f = 0x7f0a4925;
        public static int v0 = 0x7f0a4926;
        public static int x0 = 0x7f0a4927;
        public static int c1 = 0x7f0a4928;
        public static int G0 = 0x7f0a4929;
        public static int B0 = 0x7f0a492a;
        public static int H = 0x7f0a492b;
        public static int K = 0x7f0a492c;
        public static int M = 0x7f0a492d;
        public static int N = 0x7f0a492e;
        public static int T = 0x7f0a492f;
        public static int V0 = 0x7f0a4930;
        public static int s0 = 0x7f0a4931;
        public static int C = 0x7f0a4932;
        public static int e = 0x7f0a4933;
        public static int n0 = 0x7f0a4934;
        public static int x = 0x7f0a4935;
        public static int z0 = 0x7f0a4936;
        public static int p1 = 0x7f0a4937;
        public static int U = 0x7f0a4938;
        public static int e1 = 0x7f0a4939;
        public static int f1 = 0x7f0a493a;
        public static int k0 = 0x7f0a493b;
        public static int a = 0x7f0a493c;
        public static int e0 = 0x7f0a493d;
        public static int f0 = 0x7f0a493e;
        public static int j = 0x7f0a493f;
        public static int k = 0x7f0a4940;
        public static int I0 = 0x7f0a4941;
        public static int U0 = 0x7f0a4942;
        public static int B = 0x7f0a4943;
        public static int L = 0x7f0a4944;
        public static int d1 = 0x7f0a4945;
        public static int p0 = 0x7f0a4946;
        public static int j1 = 0x7f0a4947;
        public static int l = 0x7f0a4948;
        public static int h = 0x7f0a4949;
        public static int g = 0x7f0a494a;
        public static int D0 = 0x7f0a494b;
        public static int N0 = 0x7f0a494c;
        public static int X = 0x7f0a494d;
        public static int o0 = 0x7f0a494e;
        public static int V = 0x7f0a494f;
        public static int m0 = 0x7f0a4950;
        public static int h0 = 0x7f0a4951;
        public static int g0 = 0x7f0a4952;
        public static int a0 = 0x7f0a4953;
        public static int y0 = 0x7f0a4954;
        public static int u0 = 0x7f0a4955;
        public static int Y = 0x7f0a4956;
        public static int d0 = 0x7f0a4957;
        public static int c0 = 0x7f0a4958;
        public static int w = 0x7f0a4959;
        public static int A0 = 0x7f0a495a;
        public static int shared_sent_list = 0x7f0a495b;
        public static int shared_sent_empty = 0x7f0a495c;
        public static int shared_sent_add = 0x7f0a495d;
        public static int k1 = 0x7f0a495e;
        public static int n1 = 0x7f0a495f;
        public static int m1 = 0x7f0a4960;
        public static int o1 = 0x7f0a4961;
        public static int j0 = 0x7f0a4962;
        public static int d = 0x7f0a4963;
        public static int O = 0x7f0a4964;
        public static int Y0 = 0x7f0a4965;
        public static int J = 0x7f0a4966;
        public static int Z0 = 0x7f0a4967;
        public static int K0 = 0x7f0a4968;
        public static int I = 0x7f0a4969;
        public static int W0 = 0x7f0a496a;
        public static int X0 = 0x7f0a496b;
        public static int t0 = 0x7f0a496c;
        public static int Q = 0x7f0a496d;
        public static int Z = 0x7f0a496e;
        public static int R = 0x7f0a496f;
        public static int R0 = 0x7f0a4970;
        public static int E0 = 0x7f0a4971;
        public static int b0 = 0x7f0a4972;
        public static int m = 0x7f0a4973;
        public static int n = 0x7f0a4974;
        public static int o = 0x7f0a4975;
        public static int p = 0x7f0a4976;
        public static int q = 0x7f0a4977;
        public static int r = 0x7f0a4978;
        public static int s = 0x7f0a4979;
        public static int t = 0x7f0a497a;
        public static int u = 0x7f0a497b;
        public static int D = 0x7f0a497c;
        public static int H0 = 0x7f0a497d;
        public static int z = 0x7f0a497e;
        public static int J0 = 0x7f0a497f;
        public static int r0 = 0x7f0a4980;
        public static int G = 0x7f0a4981;
        public static int g1 = 0x7f0a4982;
        public static int i = 0x7f0a4983;
    }

    public static final class layout {
        public static int a = 0x7f0d4904;
        public static int b = 0x7f0d4905;
        public static int c = 0x7f0d4906;
        public static int d = 0x7f0d4907;
        public static int e = 0x7f0d4908;
        public static int i = 0x7f0d4909;
        public static int H = 0x7f0d490a;
        public static int u = 0x7f0d490b;
        public static int s = 0x7f0d490c;
        public static int I = 0x7f0d490d;
        public static int o = 0x7f0d490e;
        public static int shared_sent = 0x7f0d490f;
        public static int p = 0x7f0d4910;
        public static int B = 0x7f0d4911;
        public static int A = 0x7f0d4912;
        public static int f = 0x7f0d4913;
        public static int g = 0x7f0d4914;
        public static int q = 0x7f0d4915;
        public static int r = 0x7f0d4916;
        public static int G = 0x7f0d491a;
        public static int n = 0x7f0d4918;
        public static int y = 0x7f0d4919;
    }

    public static final class menu {
        public static int a = 0x7f0e4900;
    }

    public static final class string {
        public static int F = 0x7f134920;
        public static int J = 0x7f134921;
        public static int d0 = 0x7f134922;
        public static int e0 = 0x7f134923;
        public static int o = 0x7f134924;
        public static int Z = 0x7f134925;
        public static int h = 0x7f134926;
        public static int i = 0x7f134927;
        public static int L = 0x7f134928;
        public static int U = 0x7f134929;
        public static int v = 0x7f13492a;
        public static int Q = 0x7f13492b;
        public static int S = 0x7f13492c;
        public static int T = 0x7f13492d;
        public static int K = 0x7f13492e;
        public static int I = 0x7f13492f;
        public static int c = 0x7f134930;
        public static int g = 0x7f134931;
        public static int d = 0x7f134932;
        public static int l = 0x7f134933;
        public static int q = 0x7f134934;
        public static int share_count_exhausted = 0x7f134935;
        public static int matter_error_3027 = 0x7f134936;
        public static int matter_error_3036 = 0x7f134937;
        public static int matter_error_3037 = 0x7f134938;
        public static int matter_error_3052 = 0x7f134939;
        public static int matter_removing_fabric = 0x7f13493a;
        public static int share_time_invalid = 0x7f13493b;
        public static int j = 0x7f13493c;
        public static int p = 0x7f134946;
        public static int D = 0x7f134947;
        public static int E = 0x7f134948;
        public static int C = 0x7f134949;
        public static int x = 0x7f13494a;
        public static int k = 0x7f13494b;
        public static int r = 0x7f13494f;
        public static int f = 0x7f134950;
        public static int j0 = 0x7f134951;
        public static int k0 = 0x7f134954;
        public static int l0 = 0x7f134955;
        public static int b = 0x7f134956;
        public static int s = 0x7f134957;
        public static int t = 0x7f134958;
        public static int u = 0x7f134959;
        public static int y = 0x7f13495a;
        public static int e = 0x7f13495d;
        public static int Y = 0x7f13495e;
        public static int group_share_bluetooth_tip = 0x7f13495f;
        public static int remove_shared_user_title = 0x7f134960;
        public static int remove_shared_user_message = 0x7f134961;
        public static int a = 0x7f134971;
        public static int V = 0x7f134972;
    }
}
