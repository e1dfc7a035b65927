package com.calverex.smart.international.share;

public final class R {
    private R() {}

    // color
    public static final class color {
        private color() {}


        public static int defaultColorRes = 2131101171;
    }

    // drawable
    public static final class drawable {
        private drawable() {}

        public static int otherIconLightRes = 2131234782;
        public static int otherIconDarkRes = 2131234783;
        public static int tiktokIconLightRes = 2131234784;
        public static int tiktokIconDarkRes = 2131234785;
    }

    // id
    public static final class id {
        private id() {}

        public static int iconViewId = 2131364048;
        public static int titleViewId = 2131364423;
        public static int valueViewId = 2131364424;
        public static int shareRecyclerViewId = 2131365801;
    }

    // layout
    public static final class layout {
        private layout() {}

        public static int sharePanelLayout = 2131559217;
        public static int shareWayItemLayout = 2131560413;
    }

    // xml
    public static final class xml {
        private xml() {}
    }

    // string
    public static final class string {
        private string() {}

        public static int notInstalledMessage = 2131957437;
        public static int shareLabelRes = 2131959811;
        public static int tiktokShareLabelRes = 2131959819;
    }

    // style
    public static final class style {
        private style() {}

        public static int sharePanelStyle = 2132017973;
    }
}
