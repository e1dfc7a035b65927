package com.calverex.smart.device_detail;

public final class R {

    public static final class bool {
        public static int a = 2131034287;

        private bool() {
        }
    }

    public static final class drawable {
        public static int a = 2131233903;
        public static int b = 2131233917;
        public static int c = 2131233918;

        private drawable() {
        }
    }

    public static final class id {
        public static int a = 2131361871;
        public static int b = 2131363862;
        public static int c = 2131364262;
        public static int d = 2131364297;
        public static int e = 2131364368;
        public static int f = 2131364379;
        public static int g = 2131364470;
        public static int h = 2131364748;
        public static int i = 2131364906;
        public static int j = 2131365088;
        public static int k = 2131365089;
        public static int l = 2131365091;
        public static int m = 2131365512;
        public static int n = 2131365565;
        public static int o = 2131365986;
        public static int p = 2131366112;
        public static int q = 2131366219;
        public static int r = 2131366222;
        public static int s = 2131366291;
        public static int t = 2131366908;
        public static int u = 2131366940;
        public static int v = 2131367209;
        public static int w = 2131367675;
        public static int x = 2131367677;

        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        public static int a = 2131558536;
        public static int b = 2131558546;
        public static int detail_available_control_item = 2131559145;
        public static int d = 2131559147;
        public static int e = 2131559148;
        public static int f = 2131559149;
        public static int g = 2131559150;
        public static int h = 2131559151;
        public static int i = 2131559152;
        public static int j = 2131559153;
        public static int k = 2131559154;
        public static int l = 2131559155;
        public static int m = 2131559156;
        public static int n = 2131559157;
        public static int o = 2131560085;
        public static int p = 2131560086;

        private layout() {
        }
    }

    public static final class string {
        public static int galaxy_info_title = 2131970410;
        public static int A = 2131958438;
        public static int B = 2131958439;
        public static int C = 2131958474;
        public static int D = 2131958804;
        public static int E = 2131958964;
        public static int F = 2131958966;
        public static int G = 2131959080;
        public static int H = 2131959191;
        public static int I = 2131959278;
        public static int J = 2131959409;
        public static int K = 2131959599;
        public static int L = 2131960004;
        public static int a = 2131953559;
        public static int b = 2131953560;
        public static int c = 2131953561;
        public static int d = 2131953673;
        public static int e = 2131953756;
        public static int f = 2131953864;
        public static int g = 2131956200;
        public static int h = 2131956653;
        public static int i = 2131956701;
        public static int j = 2131956975;
        public static int k = 2131956984;
        public static int l = 2131957704;
        public static int m = 2131957850;
        public static int n = 2131957950;
        public static int o = 2131958373;
        public static int p = 2131958386;
        public static int q = 2131958399;
        public static int r = 2131958402;
        public static int s = 2131958407;
        public static int t = 2131958408;
        public static int u = 2131958410;
        public static int v = 2131958415;
        public static int w = 2131958432;
        public static int x = 2131958433;
        public static int y = 2131958434;
        public static int z = 2131958437;

        private string() {
        }
    }

    private R() {
    }
}
