/*
 * Declares the abstract recommendation micro service: subclasses give a name, load recommendation
 * data for a device into an ILoadDataListener, and open the recommendation page from an Activity,
 * with or without an Intent.
 */
package com.tuya.smart.scene.recommend.api;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.business.interfaces.ILoadDataListener;

public abstract class SceneRecommendService extends MicroService {
    public abstract String getRecommendName();

    /**
     * @param context
     * @param deviceId
     * @param iLoadDataListener
     */
    public abstract void loadRecommendData(Activity context, String deviceId, ILoadDataListener iLoadDataListener);

    public abstract void openRecommend(Activity context);

    public abstract void openRecommendWithIntent(Activity context, Intent intent);
}
