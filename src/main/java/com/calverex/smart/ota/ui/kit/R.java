package com.calverex.smart.ota.ui.kit;

/**
 * Resource ids of the firmware upgrade page and its firmware card (R form); the resources are named r_
 * and the id in hex. The toolbar's title is the toolbar's own ({@code uispecs.R.id.l1}).
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static int ota_ipc_bg_color_dark = 0x7f064900;
        public static int ota_update_firmware_item_bg_dark = 0x7f064901;
        public static int ota_update_firmware_text_color1_dark = 0x7f064902;
        public static int ota_update_firmware_text_color2_dark = 0x7f064903;
        public static int ota_update_status_bar_night_mode_color = 0x7f064904;
        public static int white = 0x7f064905;
    }

    public static final class dimen {
        public static int ty_theme_dimen_c1_1 = 0x7f074900;
    }

    public static final class drawable {
        public static int ota_dark_blue_color = 0x7f084903;
        public static int ota_dark_switch_bg = 0x7f084904;
        public static int tysmart_back_white = 0x7f084905;
    }

    public static final class id {
        public static int info_card_ota = 0x7f0a4910;
        public static int ll_ota_top_tip = 0x7f0a4911;
        public static int tvOtaTipText = 0x7f0a4912;
        public static int ota_sb_auto_update = 0x7f0a4913;
        public static int tv_ota_switch_desc = 0x7f0a4914;
        public static int ll_ota_upgrade_page_container = 0x7f0a4915;
        public static int ll_update_footer = 0x7f0a4916;
        public static int rl_ota_switch_box = 0x7f0a4917;
        public static int tv_ota_switch_title = 0x7f0a4918;
        public static int rl_ota_update = 0x7f0a4919;
        public static int ll_latest_version = 0x7f0a491a;
        public static int tv_sub_title = 0x7f0a491b;
        public static int tv_description = 0x7f0a491c;
        public static int tv_progress_left_text = 0x7f0a491d;
        public static int tv_progress_right_text = 0x7f0a491e;
        public static int tv_bottom_message = 0x7f0a491f;
        public static int pb_progress = 0x7f0a4920;
        public static int pb_election = 0x7f0a4921;
        public static int tv_operation = 0x7f0a4922;
        public static int tv_latest_version_title = 0x7f0a4923;
        public static int tv_latest_version_info = 0x7f0a4924;
        public static int toolbar_title = 0x7f0a7023;
    }

    public static final class layout {
        public static int ota_activity_firmware_upgrade_details = 0x7f0d4902;
        public static int ota_card_info_layout = 0x7f0d4903;
    }

    public static final class string {
        public static int cancel = 0x7f134910;
        public static int check_firmware_update = 0x7f134911;
        public static int galaxy_link_ota_upgrading_firmware_preparation = 0x7f134912;
        public static int ota_has_new_version = 0x7f134913;
        public static int ota_need_upgrade_count = 0x7f134914;
        public static int ota_update_waiting_for_upgrading = 0x7f134915;
        public static int ota_update_waiting_wake_up = 0x7f134916;
        public static int ota_upgrade = 0x7f134917;
        public static int ota_upgrading_firmware = 0x7f134918;
        public static int ota_upgrading_to = 0x7f134919;
        public static int ty_cancel = 0x7f13491a;
        public static int ty_confirm = 0x7f13491b;
        public static int ty_device_upgrade_success = 0x7f13491c;
        public static int ty_firmware_auto_upgrade_switch_open_tip = 0x7f13491d;
        public static int ty_ota_ble_content = 0x7f13491e;
        public static int ota_firmware_up_to_date = 0x7f13a719;
    }
}
