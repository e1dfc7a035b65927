package com.calverex.smart.iot.preview;

public final class R {
    private R(){
        // no instance
    }
    public static final class drawable {
        public static int previewIcon = 2131234764;
        public static int guideIcon = 2131234786;

        private drawable() {}
    }

    public static final class id {
        public static int progressView = 2131362726;
        public static int overlayView = 2131363061;
        public static int titleView = 2131367140;
        public static int iconView = 2131367819;
        public static int subtitleView = 2131368048;

        private id() {}
    }

    public static final class layout {
        public static int guideMaskLayout = 2131559520;
        public static int downloadDialogLayout = 2131559557;

        private layout() {}
    }

    public static final class string {
        public static int previewTitle = 2131959580;
        public static int restartToastText = 2131959583;
        public static int previewMessage = 2131959585;
        public static int previewHint = 2131959587;
        public static int previewAction = 2131959588;

        private string() {}
    }

    public static final class style {
        private style() {}
    }

    public static final class xml {
        private xml() {}
    }
}
