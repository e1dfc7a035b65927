package com.calverex.smart.hometab;

public final class R {

    public static final class color {
        public static int colorOne = 2131100301;
        public static int home_tab_selected = 2131162624;

        private color() {
        }
    }

    public static final class drawable {
        public static int drawableOne = 2131231049;
        public static int drawableTwo = 2131231149;
        public static int drawableThree = 2131232450;
        public static int splash_image_default = 2131293696;
        public static int splash_image_style_1 = 2131293697;
        public static int home_loading = 2131293698;

        private drawable() {
        }
    }

    public static final class id {
        public static int idOne = 2131362448;
        public static int idTwo = 2131363435;
        public static int idThree = 2131363491;
        public static int idFour = 2131364245;
        public static int idFive = 2131365935;
        public static int idSix = 2131366046;
        public static int idSeven = 2131366048;
        public static int idEight = 2131366640;
        public static int idNine = 2131366655;
        public static int idTen = 2131367527;
        public static int idEleven = 2131368109;
        public static int tab_divider = 2131424768;
        public static int tabhost = 2131366655;
        public static int fl = 2131424769;
        public static int home_root = 2131424770;
        public static int ivLaunch = 2131424771;
        public static int layout_error = 2131424772;
        public static int ll = 2131424773;
        public static int ll_progress = 2131424774;
        public static int retry = 2131424775;
        public static int tv_relogin = 2131424776;
        public static int vDivider = 2131424777;
        public static int vs95 = 2131424778;

        private id() {
        }
    }

    public static final class layout {
        public static int layoutOne = 2131558716;
        public static int layoutTwo = 2131559513;
        public static int activity_family_home = 2131621376;
        public static int home_tab_layout = 2131621377;

        private layout() {
        }
    }

    public static final class string {
        public static int stringOne = 2131951752;
        public static int stringTwo = 2131952135;
        public static int exit_toast_prefix = 2132014592;
        public static int exit_toast_suffix = 2132014593;

        private string() {
        }
    }

    private R() {
    }
}
