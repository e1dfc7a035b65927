package com.calverex.smart.camera.floatwindow;

/**
 * The camera float window's resources (CameraFloatLayoutBinding), in the first commit's R form: numeric ids that the
 * resources keep (r_<hex id> names).
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int float_content_view = 2131384333;
        public static int close_view = 2131384334;
        public static int camera_view = 2131384335;
        public static int connect_error_view = 2131384336;
    }

    public static final class layout {
        private layout() {}

        public static int camera_float_layout = 2131580929;
    }

    public static final class string {
        private string() {}

        public static int camera_float_connect_error = 2131974158;
        public static int camera_float_close = 2131974159;
    }
}
