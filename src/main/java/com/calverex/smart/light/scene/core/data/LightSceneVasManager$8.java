/*
 * Adapts a result callback for a list of business-support beans to a BizSupportListener. A
 * successful list, or a failure's code and message, is forwarded to the listener when one is set.
 */
package com.calverex.smart.light.scene.core.data;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightBizSupportBean;

import java.util.ArrayList;

class LightSceneVasManager$8 implements IThingLightResultCallback<ArrayList<ThingLightBizSupportBean>> {
    LightSceneVasManager.BizSupportListener bizSupportListener;

    @Override
    public void onSuccess(ArrayList<ThingLightBizSupportBean> thingLightBizSupportBeans) {
        // With no listener set, the result is dropped.
        if ( bizSupportListener != null ) {
            bizSupportListener.onBizSupportLoaded(thingLightBizSupportBeans);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if ( bizSupportListener != null ) {
            bizSupportListener.onError(code, message);
        }
    }
}
