package com.calverex.smart.device.list;

public final class R {
    private R() { }

    public static final class drawable {
        private drawable() { }

        public static int a = 2131231147;
        public static int b = 2131232059;
        public static int c = 2131232062;
        public static int d = 2131232063;
        public static int e = 2131232064;
        public static int f = 2131232459;
        public static int g = 2131232954;
        public static int h = 2131232955;
        public static int i = 2131232978;
        public static int j = 2131232979;
        public static int k = 2131233085;
        public static int l = 2131233088;
        public static int m = 2131234807;
        public static int n = 2131234808;
        public static int ic_device_default = 2131247876;
        public static int ic_group_light = 2131247877;
        public static int ic_group_dark = 2131247878;
        public static int ic_hint_light = 2131247873;
        public static int ic_hint_dark = 2131247874;
    }

    public static final class layout {
        private layout() { }

        public static int a = 2131559164;
        public static int b = 2131559177;
        public static int c = 2131559178;
        public static int d = 2131559213;
        public static int e = 2131559395;
        public static int f = 2131559522;
        public static int g = 2131559523;
        public static int h = 2131559524;
        public static int i = 2131559525;
        public static int j = 2131559531;
        public static int k = 2131559532;
    }

    public static final class id {
        private id() { }

        public static int a = 2131363566;
        public static int b = 2131363684;
        public static int c = 2131363718;
        public static int d = 2131363771;
        public static int e = 2131363953;
        public static int f = 2131363954;
        public static int g = 2131364093;
        public static int h = 2131364420;
        public static int i = 2131364529;
        public static int j = 2131364530;
        public static int k = 2131364583;
        public static int l = 2131364584;
        public static int m = 2131364651;
        public static int n = 2131366416;
        public static int o = 2131366599;
        public static int p = 2131366606;
        public static int q = 2131366692;
        public static int r = 2131366880;
        public static int s = 2131366910;
        public static int t = 2131366911;
        public static int u = 2131366932;
        public static int v = 2131367009;
        public static int w = 2131367045;
        public static int x = 2131367078;
        public static int y = 2131367416;
        public static int z = 2131367598;
        public static int A = 2131367609;
    }

    public static final class string {
        private string() { }

        public static int color_name_red = 2131992320;
        public static int color_name_orange = 2131992321;
        public static int color_name_yellow = 2131992322;
        public static int color_name_yellow_green = 2131992323;
        public static int color_name_green = 2131992324;
        public static int color_name_spring_green = 2131992325;
        public static int color_name_cyan = 2131992326;
        public static int color_name_azure = 2131992327;
        public static int color_name_blue = 2131992328;
        public static int color_name_purple = 2131992329;
        public static int color_name_magenta = 2131992330;
        public static int color_name_pink = 2131992331;
        public static int a = 2131953108;
        public static int b = 2131953187;
        public static int c = 2131953668;
        public static int d = 2131953669;
        public static int e = 2131953670;
        public static int f = 2131953671;
        public static int g = 2131953672;
        public static int h = 2131953738;
        public static int i = 2131953899;
        public static int j = 2131953938;
        public static int k = 2131957476;
        public static int l = 2131958540;
        public static int m = 2131958541;
        public static int n = 2131958542;
        public static int o = 2131958543;
        public static int p = 2131958544;
        public static int q = 2131958545;
        public static int r = 2131958546;
        public static int s = 2131958547;
        public static int t = 2131958548;
        public static int u = 2131958549;
        public static int v = 2131958550;
        public static int w = 2131958551;
        public static int x = 2131958716;
        public static int y = 2131958719;
        public static int z = 2131958720;
        public static int A = 2131958721;
        public static int B = 2131958723;
        public static int C = 2131958726;
        public static int D = 2131958727;
        public static int E = 2131958728;
        public static int F = 2131958729;
        public static int G = 2131958730;
        public static int H = 2131958731;
        public static int I = 2131958732;
        public static int J = 2131958733;
        public static int K = 2131958963;
        public static int device_offline = 2131968777;
        public static int device_updating = 2131968779;
        public static int device_disconnected = 2131968784;
        public static int ty_shortcuts = 2131968795;
        public static int add_device_tip = 2131968796;
        public static int add_device_tip_confirm = 2131968797;
    }

    public static final class integer {
        private integer() { }

        public static int a = 2131427333;
    }

}
