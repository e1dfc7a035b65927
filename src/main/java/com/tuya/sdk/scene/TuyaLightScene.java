/*
 * Wraps one scene code and forwards delete, execute and brightness or colour-temperature updates
 * for that scene to a request helper, sending the mesh id with each call. Every operation adapts
 * the helper's result listener to the caller's callback in the same way: a failure reports the
 * response's error code and message, and a success passes on the returned boolean. A null callback
 * is allowed, and the result is then dropped. onDestroy releases the helper.
 */
package com.tuya.sdk.scene;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.tuya.sdk.scene.business.LightingSceneBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class TuyaLightScene implements IThingLightScene {

    /**
     * Fixed at construction and sent with every request this object makes, so one instance always
     * targets the same scene.
     */
    private String mSceneCode;
    /**
     * Created in the constructor and shared by all three operations until onDestroy releases it.
     */
    private LightingSceneBusiness mLightingBusiness;

    public TuyaLightScene(String sceneCode) {
        mSceneCode = sceneCode;
        mLightingBusiness = new LightingSceneBusiness();
    }

    /**
     * 删除灯光场景
     * @param meshId
     * @param callback
     */
    @Override
    public void deleteLightScene(long meshId, final IThingLightResultCallback<Boolean> callback) {
        mLightingBusiness.deleteLightingScene(meshId, mSceneCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String error) {

                if (callback != null) {
                    // Code and message come from the response object; the error string argument is
                    // not used on this path.
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String error) {
                if (callback != null) {
                    // The boolean delivered by the helper becomes the success value seen by the
                    // caller.
                    callback.onSuccess(aBoolean.booleanValue());
                }
            }
        });

    }

    /**
     * 执行灯光场景
     * @param meshId
     * @param callback
     */
    @Override
    public void executeLightScene(long meshId, final IThingLightResultCallback<Boolean> callback) {
        // Follows the same adapter pattern as delete, with mesh id and scene code identifying the
        // scene to run.
        mLightingBusiness.sceneExecute(meshId, mSceneCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String error) {

                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean.booleanValue());
                }
            }
        });

    }

    public void onDestroy() {
        if (mLightingBusiness != null) {
            mLightingBusiness.onDestroy();
        }
    }

    /**
     * 修改场景亮度色温
     * 如需修改亮度或色温重新赋值即可
     * @param meshId
     * @param bright
     * @param temperature
     * @param callback
     */
    @Override
    public void updateLightSceneBright(long meshId, int bright, int temperature, final IThingLightResultCallback<Boolean> callback) {
        // Brightness and temperature are always sent together, so a caller changing only one must
        // pass the current value of the other.
        mLightingBusiness.lightingSceneBrightUpdate(meshId, mSceneCode, bright, temperature, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String error) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    // The Boolean is handed over as is here, whereas the other two operations
                    // unbox it first.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }
}
