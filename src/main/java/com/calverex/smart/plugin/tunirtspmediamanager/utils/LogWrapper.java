/*
 * Adapts the toolkit's ILog interface by forwarding error and info calls, with their tag and
 * message unchanged, to L.e and L.i.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.toolkit.api.ILog;

public class LogWrapper implements ILog {

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
