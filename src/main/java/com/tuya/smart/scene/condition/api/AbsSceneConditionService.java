/*
 * Abstract MicroService contract through which callers open condition pages from an Activity.
 * Implementations supply every method, and each takes the Activity to launch from as its first
 * argument. Only some methods take a requestCode, so callers must check each signature to see
 * whether a code travels with the call. The three update methods take the same parameters as
 * showSwitchCondition, showPlaceCondition and showDeviceStatusCondition.
 */
package com.tuya.smart.scene.condition.api;

import android.app.Activity;

import com.calverex.smart.scene.model.condition.SceneCondition;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneConditionService extends MicroService {
    public abstract void showConditionPage(Activity activity);


    public abstract void showNumberCondition(Activity activity, int requestCode, String deviceId, int dpId, String code);

    /**
     * Unlike the other entries, this one receives an existing SceneCondition together with its
     * dpId and code.
     */
    public abstract void showEditCondition(Activity activity, int dpId, String code, SceneCondition currentCondition);


    public abstract void showStringCondition(Activity activity, int dpId, String code, String deviceId);

    /**
     * Takes the widest input: request code, rule type, device id and dpKey, then the flags isDpId,
     * check and useCondition. All three flags are plain booleans, so callers must keep them in
     * this order.
     */
    public abstract void showDeviceCondition(Activity activity, int requestCode, String ruleType, String devId, String dpKey, boolean isDpId, boolean check, boolean useCondition);

    public abstract void showSwitchCondition(Activity activity, int requestCode, String ruleType, String ruleKey, boolean useCondition);

    public abstract void showOptionCondition(Activity activity, int requestCode, String ruleType, String ruleKey, boolean isSingleChoose, String selectValue);

    public abstract void showTimeCondition(Activity activity, String ruleType, int repeatType);

    public abstract void showPlaceCondition(Activity activity, String selectId, String ruleKey);

    public abstract void showDeviceStatusCondition(Activity activity, String ruleType, String devId, String selectResult);

    public abstract void showCityCondition(Activity activity, String ruleType, String placesBeen, int requestCode, String cityId);

    /**
     * Has the same parameter list as showSwitchCondition, so a caller can switch between show and
     * update without rearranging arguments.
     */
    public abstract void updateSwitchCondition(Activity activity, int requestCode, String ruleType, String ruleKey, boolean useCondition);

    public abstract void updatePlaceCondition(Activity activity, String selectId, String ruleKey);

    public abstract void updateDeviceStatusCondition(Activity activity, String ruleType, String devId, String selectResult);
}
