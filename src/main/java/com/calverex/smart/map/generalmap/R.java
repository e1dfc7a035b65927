package com.calverex.smart.map.generalmap;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static int a = 0x7f133200;

        public static int b = 0x7f133201;

        public static int j = 0x7f133202;

        public static int k = 0x7f133203;

        public static int l = 0x7f133204;

        public static int map_address_title = 2131956167;

        public static int map_geofence_radius_format = 2131958652;

        public static int map_location_title = 2131959045;

        public static int map_search_placeholder = 2131959046;

        public static int map_search_empty = 2131959047;

        public static int map_confirm_button = 2131959048;

        public static int map_cancel_button = 2131959049;

        public static int map_locate_failed = 2131959050;

        public static int map_permission_title = 2131959051;

        public static int map_permission_denied = 2131959052;

        public static int map_geofence_title = 2131959053;

        public static int map_geofence_desc = 2131959054;

        public static int cancel = 0x7f134910;

        public static int ty_alert_confirm = 2131995332;

        public static int can_not_locate = 2131994698;

        public static int open_permisions = 0x7f137a02;

        public static int ty_request_fail_to_open = 0x7f137a03;

        public static int location_permission_detail_android = 0x7f137a04;

        public static int ty_map_search_address_hint = 0x7f137a05;

        public static int ty_map_search_address_get_latlng_failure = 0x7f137a06;

        public static int ty_map_search_address_clear_history_records = 0x7f137a07;

        public static int ty_map_search_address_more_history_records = 0x7f137a08;

        public static int ty_map_search_address_more_search_results = 0x7f137a09;
    }

    public static final class drawable {
        private drawable() { }

        public static int map_placeholder = 2131232938;

        public static int map_marker = 2131233552;

        public static int map_search = 2131234793;

        public static int map_clear = 2131234794;

        public static int map_locate = 2131234795;

        public static int map_back = 2131234796;

        public static int map_zoom_in = 2131234797;

        public static int map_zoom_out = 2131234799;

        public static int map_geofence_circle = 2131234800;

        public static int map_item_checked = 2131234802;

        public static int map_item_unchecked = 2131234803;

        public static int a = 0x7f082a01;

        public static int b = 0x7f082a02;

        public static int ty_map_ic_default_location_marker = 0x7f087a02;

        public static int ty_map_search_address_history_icon_16dp = 0x7f087a03;

        public static int ty_map_search_address_location_icon_16dp = 0x7f087a04;
    }

    public static final class layout {
        private layout() { }

        public static int a = 0x7f0d3200;

        public static int map_picker_activity = 2131559910;

        public static int item_address = 2131560282;

        public static int map_search_activity = 2131560568;

        public static int activity_module_entrance = 2131560569;

        public static int map_view_fragment = 2131560572;

        public static int map_geofence_panel = 2131560573;

        public static int map_search_bar = 2131560574;

        public static int map_empty_view = 2131560575;

        public static int ty_map_activity = 0x7f0d7a00;

        public static int ty_map_search_address_activity = 0x7f0d7a01;

        public static int ty_map_search_address_item_view = 0x7f0d7a02;

        public static int ty_map_search_address_item_bottom_button = 0x7f0d7a03;
    }

    public static final class id {
        private id() { }

        public static int b = 0x7f0a3200;

        public static int f = 0x7f0a3201;

        public static int g = 0x7f0a3202;

        public static int h = 0x7f0a3203;

        public static int k = 0x7f0a3204;

        public static int o = 0x7f0a3205;

        public static int v = 0x7f0a3206;

        public static int w = 0x7f0a3207;

        public static int back_button = 2131361991;

        public static int confirm_button = 2131363153;

        public static int map_container = 2131363379;

        public static int address_list = 2131363541;

        public static int search_input = 2131363727;

        public static int clear_button = 2131364248;

        public static int location_button = 2131364539;

        public static int geofence_slider = 2131364571;

        public static int radius_text = 2131364970;

        public static int radius_min_text = 2131365051;

        public static int radius_max_text = 2131365052;

        public static int radius_layout = 2131365054;

        public static int search_layout = 2131365355;

        public static int title_bar = 2131365785;

        public static int title_text = 2131365786;

        public static int current_address_text = 2131366383;

        public static int current_address_layout = 2131366384;

        public static int empty_view = 2131366808;

        public static int address_text = 2131367066;

        public static int top_bar = 2131367697;

        public static int cancel_button = 2131367890;

        public static int select_location_button = 2131366419;

        public static int select_geofence_button = 2131366434;

        public static int mapContainer = 0x7f0a7a00;

        public static int locationFab = 0x7f0a7a01;

        public static int searchView = 0x7f0a7a02;

        public static int markerInfoWindow = 0x7f0a7a03;

        public static int geofenceCircleView = 0x7f0a7a04;

        public static int toolbar = 0x7f0a7a05;

        public static int iconView = 0x7f0a7a06;

        public static int nameView = 0x7f0a7a07;

        public static int addressView = 0x7f0a7a08;

        public static int recyclerView = 0x7f0a7a09;
    }

    public static final class bool {
        private bool() { }

        public static int is_huawei_pkg = 0x7f057a00;
    }

    public static final class style {
        private style() { }
    }
}
