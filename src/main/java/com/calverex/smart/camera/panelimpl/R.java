package com.calverex.smart.camera.panelimpl;

public final class R {
    private R() {}

    public static final class drawable {
        public static int a = 2131251968;
        public static int b = 2131251969;

        private drawable() {}
    }

    public static final class id {
        public static int b = 2131383040;
        public static int c = 2131383041;
        public static int d = 2131383042;
        public static int h = 2131383043;
        public static int i = 2131383044;

        private id() {}
    }

    public static final class layout {
        public static int d = 2131579648;

        private layout() {}
    }

    public static final class string {
        public static int E = 2131972864;
        public static int G = 2131972865;
        public static int H = 2131972866;
        public static int I = 2131972867;
        public static int a = 2131972868;
        public static int camera_ai_tag_all = 2131972869;
        public static int camera_cloud_play_failed = 2131972870;
        public static int camera_cloud_stop_failed = 2131972871;
        public static int camera_cloud_storage_url_failed = 2131972872;
        public static int e = 2131972873;
        public static int f = 2131972874;
        public static int g = 2131972875;
        public static int h = 2131972876;
        public static int i = 2131972877;
        public static int is_camera_link_log_enabled = 2131972878;
        public static int j = 2131972879;
        public static int screen_camera_call_content = 2131972880;
        public static int screen_camera_default_title = 2131972881;

        private string() {}
    }
}
