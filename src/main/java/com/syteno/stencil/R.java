package com.syteno.stencil;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_left = 2130802688;
        public static int slide_out_right = 2130802689;

        private anim() {}
    }

    public static final class id {
        public static int background = 2131392512;
        public static int btn_confirm = 2131392513;
        public static int cancel = 2131392514;
        public static int delete = 2131392515;
        public static int edit_scene_name = 2131392516;
        public static int et_name = 2131392517;
        public static int et_wifi_pwd = 2131392518;
        public static int iv_choose = 2131392519;
        public static int iv_device_type_icon = 2131392520;
        public static int left_button = 2131392521;
        public static int line = 2131392522;
        public static int lineChart = 2131392523;
        public static int line_first = 2131392524;
        public static int line_head = 2131392525;
        public static int line_long = 2131392526;
        public static int list_view = 2131392527;
        public static int ll_head = 2131392528;
        public static int progress = 2131392529;
        public static int right_button = 2131392530;
        public static int right_image = 2131392531;
        public static int right_image_button = 2131392532;
        public static int right_text = 2131392533;
        public static int right_text_button = 2131392534;
        public static int rl_permission_tip = 2131392535;
        public static int scrollView = 2131392536;
        public static int seekbar = 2131392537;
        public static int setting_item_content = 2131392538;
        public static int setting_item_title = 2131392539;
        public static int simpleLineChart = 2131392540;
        public static int title = 2131392541;
        public static int toolbar_top_view = 2131392542;
        public static int tv_camera_permission_3 = 2131392543;
        public static int tv_cancel = 2131392544;
        public static int tv_confirm = 2131392545;
        public static int tv_confirm_msg = 2131392546;
        public static int tv_confirm_title = 2131392547;
        public static int tv_current = 2131392548;
        public static int tv_current_wifi = 2131392549;
        public static int tv_device_type = 2131392550;
        public static int tv_deviceinfo = 2131392551;
        public static int tv_msg = 2131392552;
        public static int tv_no_this = 2131392553;
        public static int tv_title = 2131392554;
        public static int tv_weekday = 2131392555;
        public static int update_cover = 2131392556;
        public static int update_line = 2131392557;
        public static int yAxisView = 2131392558;

        private id() {}
    }

    public static final class layout {
        public static int activity_deviceinfo = 2131589120;
        public static int dialog_bottom_list = 2131589121;
        public static int dialog_confirm_family = 2131589122;
        public static int dialog_input = 2131589123;
        public static int fragment_wifi_choose = 2131589124;
        public static int list_choose_clock_day = 2131589125;
        public static int list_dev_type = 2131589126;
        public static int multi_linechat = 2131589127;
        public static int popup_scene_edit_more = 2131589128;
        public static int seekbar_image = 2131589129;
        public static int simple_linechat = 2131589130;
        public static int tabs_toolbar = 2131589131;

        private layout() {}
    }

    public static final class string {
        public static int camera_permissions_access = 2131982336;
        public static int cancel = 2131982337;
        public static int device_name_is_null = 2131982338;
        public static int save = 2131982339;
        public static int system_error = 2131982340;
        public static int ty_ez_current_no_wifi = 2131982341;
        public static int ty_ez_current_wifi_android = 2131982342;
        public static int ty_profile_scan = 2131982343;

        private string() {}
    }

    public static final class style {
        public static int Theme_CustomDialog_Fullscreen_Animation = 2132047872;
        public static int WindowBottomTranslateAnim = 2132047873;

        private style() {}
    }
}
