package com.calverex.smart.activator.ui.kit;

/**
 * The activator kit's resource ids (missing in the first commit), in the form of the app's R classes:
 * the pairing flags' packaged defaults that DynmicConfigManager reads, the progress image's and the
 * smart button's layouts, the gateway list's choose marks and the capped list's height attribute, in block 0x61.
 */
public final class R {
    private R() {}

    public static final class bool {
        public static int disable_guest_user_pair_device_v2 = 2131058944;
        public static int enable_5g_wifi_band_detect = 2131058945;
        public static int enable_ap_auto_detect = 2131058946;
        public static int enable_ap_detect = 2131058947;
        public static int enable_device_wifirecommend_v2 = 2131058948;
        public static int enable_gate_way_subdevice = 2131058949;
        public static int is_activator_ble_template_support = 2131058950;
        public static int pair_auto_start = 2131058951;

        private bool() {}
    }

    public static final class drawable {
        public static int config_progress_image_middle = 2131255552;
        public static int config_scan_to_add_select_shape = 2131255553;
        public static int config_scan_to_add_unselect_shape = 2131255554;
        public static int config_text_view_shape = 0x7f086103;
        public static int config_text_view_shape2 = 0x7f086104;

        private drawable() {}
    }

    public static final class id {
        public static int ivMiddle = 2131386625;
        public static int ivTop = 2131386624;
        public static int tv = 2131386626;
        public static int tvTag = 0x7f0a6103;

        private id() {}
    }

    public static final class layout {
        public static int config_progress_image = 2131583232;
        public static int config_smart_button = 2131583233;
        public static int config_text_view_item = 0x7f0d6102;

        private layout() {}
    }

    public static final class string {
        public static int url_empty = 0x7f136100;

        private string() {}
    }

    public static final class styleable {
        public static int[] SmartButton = {2130993408};
        public static int SmartButton_itemText = 0;
        public static int[] MaxHeightRecyclerView = {2130993409};
        public static int MaxHeightRecyclerView_maxHeight = 0;

        private styleable() {}
    }
}
