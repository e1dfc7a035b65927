/*
 * Chooses one LocalControl class from the builder's lpv and runs it once with the caller's
 * callback, which receives the built HRequest; each class gets the same builder.
 */
package com.tuya.sdk.hardwareprotocol.control;

import android.text.TextUtils;

import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.ITuyaLocalControlParseManager;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.tuya.sdk.hardwareprotocol.config.HardwareConfig;
import com.calverex.smart.android.common.utils.ThingUtil;

/**
 * Picks the local-control frame of the device's protocol version (lpv), newest first, as
 * LocalRespManager picks the response parser.
 */
public class LocalControlManager implements ITuyaLocalControlParseManager {

    private final TuyaLocalControlParseBuilder mBuilder;

    public LocalControlManager(TuyaLocalControlParseBuilder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void parseRequest(ITuyaHardwareCallback<HRequest> callback) {
        String lpv = mBuilder.getLpv();
        LocalControl localControl;
        // The checks run in the order 3.4, 3.2, 3.1, and the first one that
        // ThingUtil.checkHgwVersion accepts chooses the class, so moving a branch can change which
        // class handles a version. Version 1.1 needs an exact string match, and an lpv that passes
        // none of the checks gets LocalControl1_0.
        if (ThingUtil.checkHgwVersion(lpv, HardwareConfig.VERSION_3_4)) {
            localControl = new LocalControl3_4(mBuilder);
        } else if (ThingUtil.checkHgwVersion(lpv, HardwareConfig.VERSION_3_2)) {
            localControl = new LocalControl3_2(mBuilder);
        } else if (ThingUtil.checkHgwVersion(lpv, HardwareConfig.VERSION_3_1)) {
            localControl = new LocalControl3_1(mBuilder);
        } else if (TextUtils.equals(lpv, HardwareConfig.STR_VERSION_1_1)) {
            localControl = new LocalControl1_1(mBuilder);
        } else {
            localControl = new LocalControl1_0(mBuilder);
        }
        localControl.excute(callback);
    }
}
