package com.calverex.smart.uibizcomponents;

public final class R {
    private R() {}

    public static final class drawable {
        public static int a = 2131294208;
        public static int b = 2131294209;
        public static int ty_home_weather_empty_background = 2131294210;
        public static int ty_ui_biz_scene_status_view_grey_bg = 2131294211;
        public static int ty_ui_biz_scene_status_view_transparent_bg = 2131294212;
        public static int ty_ui_biz_scene_status_view_white_bg = 2131294213;
        public static int ui_biz_homeroomtab_mask = 2131294214;
        public static int ui_biz_scenescenestab_mask = 2131294215;

        private drawable() {}
    }

    public static final class string {
        public static int tyuibiz_home_btn_delete_IC2_N6 = 2132015104;
        public static int tyuibiz_segement_more_IC3_N3 = 2132015105;

        private string() {}
    }
}
