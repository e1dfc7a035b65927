package com.calverex.smart.control;

/**
 * Resource ids of the device link pages (the first commit's R form); each id is that of the same
 * resource in the app's table.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int panel_shape_delete_red = 2131273765;
    }
}
