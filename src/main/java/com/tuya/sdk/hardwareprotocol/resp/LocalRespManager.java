/*
 * Picks a version-specific parser from the builder's lpv and runs it with the caller's callback,
 * catching anything it throws.
 */
package com.tuya.sdk.hardwareprotocol.resp;

import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.ITuyaLocalRespManager;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;

public class LocalRespManager implements ITuyaLocalRespManager{

    private final TuyaLocalRespParseBuilder mBuilder;

    private static final String TAG = "LocalRespManager";
    public LocalRespManager(TuyaLocalRespParseBuilder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void parseResp(IDevTransferRespCallback callback) {
        try {
            LocalResp localResp;
            // Checks go from 3.4 downward and the first one checkHgwVersion accepts decides, so
            // their order matters; an lpv equal to "1.1" also uses LocalResp3_1, and everything
            // else falls back to LocalResp1_0.
            if (ThingUtil.checkHgwVersion(mBuilder.getLpv(), 3.4F)) {
                localResp = new LocalResp3_4(mBuilder);
            } else if (ThingUtil.checkHgwVersion(mBuilder.getLpv(), 3.2F)) {
                localResp = new LocalResp3_2(mBuilder);
            } else if (ThingUtil.checkHgwVersion(mBuilder.getLpv(), 3.1f)) {
                localResp = new LocalResp3_1(mBuilder);
            } else if (ThingUtil.isHgwVersionEquals(mBuilder.getLpv(), "1.1")) {
                localResp = new LocalResp3_1(mBuilder);
            } else {
                localResp = new LocalResp1_0(mBuilder);
            }
            localResp.parseData(callback);
        } catch (Exception e) {
            L.e(TAG, "parseResp: ", e);
        }

    }
}
