package com.calverex.smart.doorlock.ipc;

/**
 * The door lock calling module's resources (src/main/res/values/doorlock_ipc_values.xml, layout
 * r_7f0d5800), in the first commit's form. id.q is the retry button of the camera loading view.
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int a = 2131384322;
        public static int b = 2131384323;
        public static int d = 2131384324;
        public static int e = 2131384325;
        public static int j = 2131384326;
        public static int k = 2131384327;
        public static int l = 2131384328;
        public static int m = 2131384329;
        public static int n = 2131384330;
        public static int p = 2131384331;
        public static int q = 2131406085;
    }

    public static final class layout {
        private layout() {
        }

        public static int a = 2131580928;
    }

    public static final class string {
        private string() {
        }

        public static int c = 2131974144;
        public static int j = 2131974145;
        public static int d = 2131974146;
        public static int e = 2131974147;
        public static int f = 2131974148;
        public static int g = 2131974149;
        public static int h = 2131974150;
        public static int i = 2131974151;
        public static int k = 2131974152;
        public static int l = 2131974153;
        public static int n = 2131974154;
        public static int cloud_storage_title = 2131970052;
    }
}
