/*
 * Answers both sweeper map requests with an immediate INTERNAL_ERROR sent to errorCallback.
 * Neither method reads the SweeperMapModel or calls sweeperMapSuccessCallback, so every call to
 * either method takes the error path.
 */
package com.calverex.smart.plugin.tunitransfermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunitransfermanager.bean.SweeperMapModel;

public class TUNITransferManager extends ThingBaseUniPlugin implements ITUNITransferManagerSpec {
    public TUNITransferManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * The model and success callback are accepted only to match the method shape;
     * sweeperSegmentMap below behaves the same way.
     */
    public void sweeperHouseFrame(@NonNull SweeperMapModel uniParamsModel, ITUNIChannelCallback<ThingPluginResult<String>> sweeperMapSuccessCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
    }

    public void sweeperSegmentMap(@NonNull SweeperMapModel uniParamsModel, ITUNIChannelCallback<ThingPluginResult<String>> sweeperMapSuccessCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
    }
}
