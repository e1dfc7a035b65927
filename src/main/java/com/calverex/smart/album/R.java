package com.calverex.smart.album;

public final class R {
    private R() {}

    public static final class drawable {
        public static int album_icon_pause = 2131243008;
        public static int album_icon_play = 2131243009;
        public static int d = 2131243010;
        public static int e = 2131243011;
        public static int f = 2131243012;
        public static int h = 2131243013;
        public static int local_album_start = 2131243014;
        public static int local_album_stop = 2131243015;

        private drawable() {}
    }

    public static final class id {
        public static int D = 2131374080;
        public static int E = 2131374081;
        public static int G = 2131374082;
        public static int mg_controller = 2131374083;
        public static int mg_video_cover = 2131374084;
        public static int mg_video_view = 2131374085;
        public static int p = 2131374086;
        public static int q = 2131374087;
        public static int r = 2131374088;
        public static int s = 2131374089;
        public static int seek_bar = 2131374090;
        public static int t = 2131374091;
        public static int tv_current_time = 2131374092;
        public static int tv_duration = 2131374093;
        public static int u = 2131374094;
        public static int view_album_video = 2131374095;
        public static int view_zoomable_image = 2131374096;
        public static int x = 2131374097;
        public static int y = 2131374098;
        public static int z = 2131374099;

        private id() {}
    }

    public static final class layout {
        public static int d = 2131570688;
        public static int e = 2131570689;
        public static int item_photo = 2131570690;
        public static int item_video = 2131570691;
        public static int item_video_v2 = 2131570692;
        public static int j = 2131570693;
        public static int k = 2131570694;
        public static int l = 2131570695;
        public static int view_camera_album_video = 2131570696;

        private layout() {}
    }

    public static final class string {
        public static int e = 2131963904;
        public static int g = 2131963905;
        public static int h = 2131963906;
        public static int storage_permission_denied = 2131963907;

        private string() {}
    }
}
