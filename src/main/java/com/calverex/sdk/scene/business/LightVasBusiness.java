/*
 * Builds the requests for the light VAS endpoints and sends them through Business's async helpers.
 * None of these calls sets a gid: four name a space through spaceParams, two name a device by its
 * deviceIc and productId, and one names an app. Each answer is parsed into a list of beans, except
 * app info, which is a single bean.
 */
package com.calverex.sdk.scene.business;

import com.calverex.light.android.scene.bean.ThingLightBizSupportBean;
import com.calverex.light.android.scene.bean.ThingLightColorKeyPointBean;
import com.calverex.light.android.scene.bean.ThingLightHighPowerBean;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicBean;
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * Request builders for the light value-added service (VAS) endpoints. Every call requires a
 * session and is sent asynchronously; the API names are in the form of the light preset endpoints.
 */
public class LightVasBusiness extends Business {
    private static final String LIGHT_VAS_BIZ_SUPPORT = "m.light.vas.biz.support.check";
    private static final String LIGHT_VAS_APP_INFO = "m.light.vas.app.info";
    private static final String LIGHT_VAS_COLOR_KEY_POINT = "m.light.vas.color.key.point.list";
    private static final String LIGHT_VAS_HIGH_POWER = "m.light.vas.device.high.power.list";
    private static final String LIGHT_VAS_MUSIC_LIB = "m.light.vas.music.lib.list";
    private static final String LIGHT_VAS_ROOM_KEY_POINT = "m.light.vas.room.key.point.list";
    private static final String LIGHT_VAS_SCENE_LIB = "m.light.vas.scene.lib.list";

    /**
     * Sets the version and session flag only, with no homeId overload, because no call here is
     * scoped by a home gid.
     */
    private static ThingApiParams params(String apiName) {
        ThingApiParams apiParams = new ApiParams(apiName, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }

    /** The space (home or room) and its type, with the service's biz code, as each space call posts them. */
    private static ThingApiParams spaceParams(String apiName, String spaceId, int spaceType, String bizCode) {
        // All three keys are put on every space call, in this order, whatever values the caller
        // passes.
        ThingApiParams apiParams = params(apiName);
        apiParams.putPostData("spaceId", spaceId);
        apiParams.putPostData("spaceType", spaceType);
        apiParams.putPostData("bizCode", bizCode);
        return apiParams;
    }

    public void checkBizSupport(String spaceId, int spaceType, String bizCode, Business.ResultListener<ArrayList<ThingLightBizSupportBean>> listener) {
        // The space calls differ only in endpoint and result bean, so adding one means a new name
        // and a call to spaceParams.
        asyncArrayList(spaceParams(LIGHT_VAS_BIZ_SUPPORT, spaceId, spaceType, bizCode), ThingLightBizSupportBean.class, listener);
    }

    public void getAppVasInfo(String appId, Business.ResultListener<ThingLightVasInfoBean> listener) {
        ThingApiParams apiParams = params(LIGHT_VAS_APP_INFO);
        // appId is the only key in the body; the answer is one info bean.
        apiParams.putPostData("appId", appId);
        asyncRequest(apiParams, ThingLightVasInfoBean.class, listener);
    }

    public void getColorKeyPoints(long deviceIc, String productId, Business.ResultListener<ArrayList<ThingLightColorKeyPointBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_VAS_COLOR_KEY_POINT);
        // deviceIc is posted as a long beside the product id, as in getRoomVasKeyPoint, which uses
        // the same two keys.
        apiParams.putPostData("deviceIc", deviceIc);
        apiParams.putPostData("productId", productId);
        asyncArrayList(apiParams, ThingLightColorKeyPointBean.class, listener);
    }

    public void getDeviceHighPower(String spaceId, int spaceType, String bizCode, Business.ResultListener<ArrayList<ThingLightHighPowerBean>> listener) {
        asyncArrayList(spaceParams(LIGHT_VAS_HIGH_POWER, spaceId, spaceType, bizCode), ThingLightHighPowerBean.class, listener);
    }

    public void getMusicLibList(String spaceId, int spaceType, String bizCode, Business.ResultListener<ArrayList<ThingLightSceneMusicBean>> listener) {
        asyncArrayList(spaceParams(LIGHT_VAS_MUSIC_LIB, spaceId, spaceType, bizCode), ThingLightSceneMusicBean.class, listener);
    }

    public void getRoomVasKeyPoint(long deviceIc, String productId, Business.ResultListener<ArrayList<ThingLightVasKeyPointBean>> listener) {
        // Same two keys as getColorKeyPoints, but a different endpoint and result bean.
        ThingApiParams apiParams = params(LIGHT_VAS_ROOM_KEY_POINT);
        apiParams.putPostData("deviceIc", deviceIc);
        apiParams.putPostData("productId", productId);
        asyncArrayList(apiParams, ThingLightVasKeyPointBean.class, listener);
    }

    public void getSceneLibList(String spaceId, int spaceType, String bizCode, Business.ResultListener<ArrayList<ThingLightSceneCustomBean>> listener) {
        asyncArrayList(spaceParams(LIGHT_VAS_SCENE_LIB, spaceId, spaceType, bizCode), ThingLightSceneCustomBean.class, listener);
    }
}
