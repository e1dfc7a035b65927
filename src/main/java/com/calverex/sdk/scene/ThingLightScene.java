/*
 * Wraps one scene code and turns actions on that scene into LightSceneBusiness calls, reporting
 * each result through an IThingLightResultCallback. Every action sends the stored scene code along
 * with its own arguments. Each listener maps a failure to the response's error code and message
 * and a success to the returned Boolean. Each instance owns its own business object, which only
 * onDestroy releases.
 */
package com.calverex.sdk.scene;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.sdk.scene.business.LightSceneBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class ThingLightScene implements IThingLightScene {

    /**
     * Fixed at construction and sent with every request, so one object always targets the same
     * scene; a null code is stored as given.
     */
    private final String mSceneCode;
    /**
     * Created per scene instance rather than shared, so destroying one ThingLightScene does not
     * touch another's business object.
     */
    private final LightSceneBusiness mLightingBusiness;

    public ThingLightScene(String sceneCode) {
        this.mSceneCode = sceneCode;
        this.mLightingBusiness = new LightSceneBusiness();
    }

    /**
     * 执行灯的指令
     *
     * @param homeId   家庭Id数字
     * @param dps      灯的数据
     * @param callback 执行结果回调
     */
    @Override
    public void executeDimmingLightScene(long homeId, String dps, IThingLightResultCallback<Boolean> callback) {
        // Sends the caller's dps string with the scene code and home ID, so the same scene can be
        // run with light data chosen at call time.
        mLightingBusiness.sceneExecute(homeId, mSceneCode, dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 执行灯的指令
     *
     * @param homeId   家庭Id数字
     * @param callback 执行结果回调
     */
    @Override
    public void executeLightScene(long homeId, IThingLightResultCallback<Boolean> callback) {
        // Same business call as executeDimmingLightScene, but the caller cannot pass light data;
        // an empty string is sent in the dps position.
        mLightingBusiness.sceneExecute(homeId, mSceneCode, "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 更新灯预设的交互亮度
     *
     * @param homeId             家庭Id数字
     * @param presetInstanceId   目标灯实例的预设Id
     * @param presetTemplateId   目标灯实例的预设模板id
     */
    @Override
    public void updateLightSceneBright(long homeId, int presetInstanceId, int presetTemplateId, IThingLightResultCallback<Boolean> callback) {
        // Like the other methods this one checks callback for null, so a null callback is
        // simply skipped when the response arrives.
        mLightingBusiness.lightingSceneBrightUpdate(homeId, mSceneCode, presetInstanceId, presetTemplateId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 删除灯预设
     *
     * @param inSceneLightingSaveIds 要删除的灯预设保存Id
     * @param callback               删除结果回调
     */
    @Override
    public void deleteLightScene(long inSceneLightingSaveIds, IThingLightResultCallback<Boolean> callback) {
        // The first argument is a single long despite its plural name, and it is passed before the
        // scene code, unlike the other calls, which pass the home ID first.
        mLightingBusiness.deleteLightingScene(inSceneLightingSaveIds, mSceneCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * Releases the underlying business.
     */
    public void onDestroy() {
        // Nothing in this class checks whether onDestroy has run before the other methods use
        // mLightingBusiness.
        mLightingBusiness.onDestroy();
    }

}
