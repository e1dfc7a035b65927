package com.calverex.smart.device.list.initializer;

public final class R {
    private R() {

    }

    public static final class string {
        public static int stringResA = 2131953058;
        public static int stringResB = 2131953559;
        public static int stringResC = 2131953560;
        public static int stringResD = 2131953561;
        public static int stringResE = 2131954131;
        public static int stringResF = 2131956825;
        public static int stringResG = 2131957471;
        public static int stringResH = 2131957474;
        public static int stringResI = 2131957475;
        public static int stringResJ = 2131958282;
        public static int sl_homepage_list_sort = 0x7f134320;
        public static int sl_homepage_grid_sort = 0x7f134321;
        public static int device_management_title = 0x7f134322;
        public static int sl_homepage_room_manager = 0x7f134323;

        private string() {

        }
    }

    public static final class drawable {
        public static int drawableResA = 2131232399;
        public static int drawableResB = 2131232400;
        public static int drawableResC = 2131232453;
        public static int drawableResD = 2131232493;
        public static int home_hub_list_style = 0x7f084310;
        public static int home_hub_grid_style = 0x7f084311;
        public static int home_hub_device_manage = 0x7f084312;
        public static int home_hub_room_manage = 0x7f084313;

        private drawable() {

        }
    }
}
