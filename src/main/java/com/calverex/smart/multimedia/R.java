package com.calverex.smart.multimedia;

public final class R {
    private R() {}

    public static final class drawable {
        public static int f = 2131244800;
        public static int g = 2131244801;
        public static int action_placeholder = 2131244802;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131375872;
        public static int c = 2131375873;
        public static int decode_again = 2131375874;
        public static int go_settings = 2131375875;
        public static int iv_back = 2131375876;
        public static int k = 2131375877;
        public static int layout_error = 2131375878;
        public static int s = 2131375879;
        public static int surface_view = 2131375880;
        public static int toolbar = 2131375881;
        public static int top_container = 2131375882;
        public static int tv_error_msg = 2131375883;
        public static int tv_tip = 2131375884;
        public static int v = 2131375885;
        public static int viewfinder_view = 2131375886;

        private id() {}
    }

    public static final class layout {
        public static int activity_capture = 2131572480;
        public static int activity_scan_for_camera_permission = 2131572481;
        public static int c = 2131572482;
        public static int d = 2131572483;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131965696;
        public static int camera_error_tip = 2131965697;
        public static int camera_permission_denied_tip = 2131965698;
        public static int cancel = 2131965699;
        public static int go_to_settings = 2131965700;
        public static int permission_dialog_title = 2131965701;
        public static int storage_permission_denied_tip = 2131965702;
        public static int album = 2131965703;
        public static int torch = 2131965704;
        public static int keyboard = 2131965705;

        private string() {}
    }
}
