package com.calverex.smart.appshell;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int firstDimen = 0x7f0702d4;
        public static int secondDimen = 0x7f0702d5;
        public static int thirdDimen = 0x7f0705f3;
        public static int tab_line_height = 0x7f07f600;
    }

    public static final class layout {
        private layout() {
        }

        public static int multiPageLayout = 0x7f0d013b;
        public static int appShellLayout = 0x7f0d013d;
        public static int thirdLayout = 0x7f0d013e;
        public static int fourthLayout = 0x7f0d088c;
        public static int fifthLayout = 0x7f0d088d;
    }

    public static final class color {
        private color() {
        }
    }


    public static final class id {
        private id() {
        }

        public static int viewPagerId = 0x7f0a019e;
        public static int containerId = 0x7f0a066b;
        public static int navBarContainerId = 0x7f0a0bc9;

        public static int thirdId = 0x7f0a0786;
        public static int fifthId = 0x7f0a0fb2;
        public static int eighthId = 0x7f0a1385;
        public static int sixthId = 0x7f0a12f0;
        public static int seventhId = 0x7f0a12fe;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int firstDrawable = 0x7f08100e;
    }
}
