/*
 * Receives the icon list for a preset-create model and stores it on that model. It reports success
 * code 4 for a silent refresh and code 5 otherwise, and reports failure as code 6 only when the
 * refresh is not silent.
 */
package com.calverex.smart.light.group.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupIcon;

import java.util.ArrayList;

class IconListCallback implements IThingResultCallback<ArrayList<GroupIcon>
        > {
    boolean silentRefresh;
    /**
     * Both callbacks use this field, so the creator must assign it before the request completes.
     */
    LightGroupPresetCreateModel model;

    @Override
    public void onSuccess(ArrayList<GroupIcon> groupIcons) {
        LightGroupPresetCreateModel.setGroupIcons(model, groupIcons);
        if (silentRefresh) {
            model.resultSuccess(4, new Object());
        } else {
            model.resultSuccess(5, new Object());
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        if (!silentRefresh) {
            model.resultError(6, errorCode, errorMessage);
        }
    }
}
