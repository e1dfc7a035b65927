package com.calverex.smart.map;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static int map_select_location = 2131956065;

        public static int map_confirm = 2131956068;

        public static int map_search_hint = 2131956071;

        public static int map_permission_desc = 2131958647;

        public static int map_geofence_tip = 2131958651;

        public static int b = 0x7f132a00;

        public static int c = 0x7f132a01;

        public static int map_unavailable_tip = 0x7f132a02;

        public static int geofence_radius = 0x7f132a03;

        public static int meter_unit = 0x7f132a04;
    }

    public static final class color {
        private color() { }
    }

    public static final class drawable {
        private drawable() { }

        public static int ic_marker = 2131233551;

        public static int ic_location = 2131233553;

        public static int a = 0x7f082a00;

        public static int b = 0x7f083200;
    }

    public static final class layout {
        private layout() { }

        public static int activity_map_layout = 2131559909;

        public static int a = 0x7f0d2a01;
    }

    public static final class id {
        private id() { }

        public static int map_container = 2131365920;

        public static int map_title = 2131365959;

        public static int a = 0x7f0a2a02;

        public static int b = 0x7f0a2a03;
    }

    public static final class bool {
        private bool() { }

        public static int flag_default = 2131034233;
        public static int is_hw_pkg = 0x7f052600;
        public static int is_huawei_map = 0x7f052400;
    }
}
