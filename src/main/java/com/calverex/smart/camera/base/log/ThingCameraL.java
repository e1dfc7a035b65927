package com.calverex.smart.camera.base.log;

import android.text.TextUtils;

import com.calverex.smart.camera.utils.L;

/**
 * The camera modules' step log (written from its callers, RnPanelApp and the connect optimizer): a
 * step's parts (module, action, result, detail) as one info line under the caller's tag.
 */
public final class ThingCameraL {

    private ThingCameraL() {
    }

    public static void i(String tag, String... parts) {
        L.b(tag, parts == null ? "" : TextUtils.join(" | ", parts));
    }
}
