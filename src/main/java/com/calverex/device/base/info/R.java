package com.calverex.device.base.info;

/** Resource ids of the device's base info pages (R form); the resources are named r_ and the id in hex. */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int room_selected = 0x7f084900;
        public static int room_selected_bg = 0x7f084901;
        public static int room_unselected = 0x7f084902;
        public static int icon_selected = 0x7f08a70a;
    }

    public static final class id {
        public static int empty_view = 0x7f0a4907;
        public static int room_list = 0x7f0a4908;
        public static int room_name = 0x7f0a4909;
        public static int room_check = 0x7f0a490a;
        public static int icon_list = 0x7f0aa718;
        public static int icon_category = 0x7f0aa719;
        public static int icon_image = 0x7f0aa71a;
        public static int icon_check = 0x7f0aa71b;
        public static int info_list = 0x7f0aa71c;
    }

    public static final class layout {
        public static int activity_config_position = 0x7f0d4900;
        public static int item_room = 0x7f0d4901;
        public static int activity_icon_choose = 0x7f0da706;
        public static int item_icon_title = 0x7f0da707;
        public static int item_icon = 0x7f0da708;
        public static int activity_dev_base_info = 0x7f0da709;
    }

    public static final class string {
        public static int save = 0x7f134904;
        public static int choose_icon_title = 0x7f13a718;
    }
}
