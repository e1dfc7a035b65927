package com.calverex.smart.baseuicomponents;

/**
 * R of the base UI components (the loading dialog's entries, the check colours of
 * {@code widget.ColorUtils}, the tips popup's colour, sizes and animation), in the form of the first commit's R classes; its ids stand in block 0x6f.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int loading_rotate = 2130800384;

        private anim() {
        }
    }

    public static final class color {
        public static int checked_color = 2131128064;
        public static int unchecked_color = 2131128065;
        public static int single_state_color = 2131128066;
        public static int l = 2131128067;

        private color() {
        }
    }

    public static final class dimen {
        public static int g = 2131193600;
        public static int h = 2131193601;
        public static int i = 2131193602;
        public static int j = 2131193603;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int loading_icon = 2131259136;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_loading = 2131390211;
        public static int tv_tips = 2131390212;

        private id() {
        }
    }

    public static final class layout {
        public static int loading_dialog = 2131586818;

        private layout() {
        }
    }

    public static final class style {
        public static int LoadingDialog = 2132045568;
        public static int b = 2132045569;

        private style() {
        }
    }
}
