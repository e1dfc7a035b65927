package com.calverex.smart.control;

/**
 * Resource ids of the device link pages (the first commit's R form); each id is that of the same
 * resource in the app's table.
 */
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int a = 0x7f06a700;
        public static int b = 0x7f06a701;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int c = 0x7f08a700;
        public static int panel_shape_delete_red = 2131273765;
    }

    public static final class id {
        private id() {
        }

        public static int C = 0x7f0aa700;
        public static int b0 = 0x7f0aa701;
        public static int a0 = 0x7f0aa702;
        public static int u = 0x7f0aa703;
        public static int h = 0x7f0aa704;
        public static int Y = 0x7f0aa705;
        public static int U = 0x7f0aa706;
        public static int w = 0x7f0aa707;
        public static int Z = 0x7f0aa708;
        public static int R = 0x7f0aa709;
        public static int r = 0x7f0aa70a;
        public static int s = 0x7f0aa70b;
        public static int j = 0x7f0aa70c;
        public static int q = 0x7f0aa70d;
        public static int x = 0x7f0aa70e;
        public static int E = 0x7f0aa70f;
        public static int L = 0x7f0aa710;
        public static int d = 0x7f0aa711;
        public static int m = 0x7f0aa712;
        public static int K = 0x7f0aa713;
        public static int M = 0x7f0aa714;
        public static int N = 0x7f0aa715;
        public static int F = 0x7f0aa716;
        public static int Q = 0x7f0aa717;
    }

    public static final class layout {
        private layout() {
        }

        public static int d = 0x7f0da700;
        public static int e = 0x7f0da701;
        public static int f = 0x7f0da702;
        public static int r = 0x7f0da703;
        public static int t = 0x7f0da704;
        public static int control_dev_switch_item = 0x7f0da705;
    }

    public static final class string {
        private string() {
        }

        public static int c = 0x7f13a700;
        public static int f = 0x7f13a701;
        public static int h = 0x7f13a702;
        public static int j = 0x7f13a703;
        public static int n = 0x7f13a704;
        public static int u = 0x7f13a705;
        public static int v = 0x7f13a706;
        public static int D = 0x7f13a707;
        public static int C = 0x7f13a708;
        public static int w = 0x7f13a709;
        public static int z = 0x7f13a70a;
        public static int F = 0x7f13a70b;
        public static int E = 0x7f13a70c;
        public static int o = 0x7f13a70d;
        public static int remove = 0x7f13a70e;
        public static int all_devices = 0x7f13a70f;
        public static int add_device = 0x7f13a710;
        public static int thing_device_bind_set_auto = 0x7f13a711;
        public static int thing_device_bind_key = 0x7f13a712;
        public static int thing_device_bind_set_multi_control = 0x7f13a713;
        public static int no_available_gateway = 0x7f13a714;
        public static int thing_dev_need_bind_to_gateway = 0x7f13a715;
    }
}
