package com.calverex.smart.panel.custom.service;

public final class R {
    private R() {
    }

    public static final class string {
        public static int a = 2131956723;

        public static int b = 2131956724;

        public static int c = 2131956725;

        public static int d = 2131956727;

        public static int e = 2131958238;

        private string() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class color {
        public static int a = 2131101248;

        public static int b = 2131101249;

        private color() {
        }
    }

    public static final class bool {
        public static int a = 2131034129;

        private bool() {
        }
    }

    public static final class id {
        public static int a = 2131362634;

        public static int b = 2131367298;

        private id() {
        }
    }

    public static final class layout {
        public static int a = 2131560111;

        public static int b = 2131560112;

        private layout() {
        }
    }

    public static final class style {
        private style() {
        }
    }
}
