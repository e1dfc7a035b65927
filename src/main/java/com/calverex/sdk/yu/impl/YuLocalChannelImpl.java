/*
 * Binds the shared channel logic to a YuLocalWorkStation built from the given pk, terminal id and
 * unique id; TAG labels its log lines.
 */
package com.calverex.sdk.yu.impl;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuLocalWorkStation;

/**
 * YU Channel Local implement
 *
 */
public class YuLocalChannelImpl extends AbsYuChannelImpl {

    private final String TAG = "Yu_J_YuLocalChannel_Abs";

    public YuLocalChannelImpl(String pk, String terminalId, String uniqueId) {
        super(pk, terminalId, uniqueId);
    }

    /**
     * Called from the superclass constructor, so it uses only its arguments.
     */
    @Override
    protected IYuWorkStation getWorkStation(String pk, String terminalId, String uniqueId) {
        return new YuLocalWorkStation(pk, terminalId, uniqueId);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
