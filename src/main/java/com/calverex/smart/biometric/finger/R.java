package com.calverex.smart.biometric.finger;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        public static int icon = 2131363806;
        public static int description = 2131367109;
        public static int negativeButton = 2131367110;
        public static int title = 2131367111;

        private id() {
        }
    }

    public static final class layout {
        public static int dialogLayout = 2131559654;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        public static int dialogStyle = 2132017396;

        private style() {
        }
    }
}
