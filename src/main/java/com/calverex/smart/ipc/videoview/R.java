package com.calverex.smart.ipc.videoview;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int drawableFirst = 2131231875;
        public static int drawableSecond = 2131231876;
    }

    public static final class id {
        private id() {}

        public static int actionView = 2131362600;
        public static int backContainer = 2131363404;
        public static int imageBack = 2131362397;
        public static int mediaBackground = 2131362538;
        public static int mediaController = 2131365148;
        public static int photoView = 2131364338;
        public static int playButton = 2131365633;
        public static int progressBar = 2131368181;
        public static int subtitleView = 2131362597;
        public static int titleView = 2131362599;
        public static int videoView = 2131365151;
    }

    public static final class layout {
        private layout() {}

        public static int widgetLayout = 2131560829;
        public static int localCameraVideo = 2131558834;
    }

    public static final class string {
        private string() {}
    }
}
