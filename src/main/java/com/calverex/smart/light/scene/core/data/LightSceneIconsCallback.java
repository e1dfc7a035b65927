/*
 * Receives the scene icon lists from the SDK and passes the default and click lists to the
 * manager. A null result or a failure leaves the current icons unchanged.
 */
package com.calverex.smart.light.scene.core.data;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;

class LightSceneIconsCallback implements IThingLightResultCallback<ThingLightSceneIconsBean> {

    /**
     * Must be assigned before a non-null result arrives, or onSuccess throws NullPointerException.
     */
    LightSceneDataManager manager;


    @Override
    public void onSuccess(ThingLightSceneIconsBean thingLightSceneIconsBean) {
        if (thingLightSceneIconsBean != null) {
            manager.setDefaultIcons(thingLightSceneIconsBean.getDefaultList());
            manager.setClickIcons(thingLightSceneIconsBean.getClickList());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }
}
