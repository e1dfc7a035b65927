package com.calverex.smart.fenrira_device_detail.domain;

/**
 * Resource ids of the device detail domain (the first commit's R form); each id is that of the same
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
