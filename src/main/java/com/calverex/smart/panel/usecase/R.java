package com.calverex.smart.panel.usecase;

/**
 * Resource ids of the panel-more use case (the first commit's R form); each id is that of the same
 * resource in the app's table.
 */
public final class R {
    private R() {
    }

    public static final class integer {
        private integer() {
        }

        public static int app_id = 0x7f0ba700;
    }
}
