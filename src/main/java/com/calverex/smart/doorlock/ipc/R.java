package com.calverex.smart.doorlock.ipc;

/** The door lock calling module's resources (src/main/res/values/doorlock_ipc_values.xml), in the first commit's form. */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int c = 2131974144;
        public static int j = 2131974145;
    }
}
