/*
 * Each method returns nothing and answers through an IThingLightResultCallback: a bean or an
 * ArrayList of beans on success, an error code and message on failure.
 */
package com.calverex.light.android.scene.api;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightBizSupportBean;
import com.calverex.light.android.scene.bean.ThingLightColorKeyPointBean;
import com.calverex.light.android.scene.bean.ThingLightHighPowerBean;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicBean;
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;

import java.util.ArrayList;

/**
 * Light value-added services: which services a space supports, its scene and music libraries,
 * high-power devices and colour key points.
 */
public interface IThingLightVasManager {

    /**
     * checkBizSupport, getHighPower, getMusicLibList and getSceneLibList all name the space by the
     * same spaceID, spaceType and bizCode triple.
     */
    void checkBizSupport(String spaceID, int spaceType, String bizCode, IThingLightResultCallback<ArrayList<ThingLightBizSupportBean>> callback);

    /**
     * Keyed by an app id alone, not by a space.
     */
    void getAppVasInfo(String appId, IThingLightResultCallback<ThingLightVasInfoBean> callback);

    /**
     * This method and getRoomVasKeyPoint instead take a long and the pid string.
     */
    void getColorKeyPoints(long deviceIC, String pid, IThingLightResultCallback<ArrayList<ThingLightColorKeyPointBean>> callback);

    void getHighPower(String spaceID, int spaceType, String bizCode, IThingLightResultCallback<ArrayList<ThingLightHighPowerBean>> callback);

    void getMusicLibList(String spaceID, int spaceType, String bizCode, IThingLightResultCallback<ArrayList<ThingLightSceneMusicBean>> callback);

    void getRoomVasKeyPoint(long deviceIc, String pid, IThingLightResultCallback<ArrayList<ThingLightVasKeyPointBean>> callback);

    void getSceneLibList(String spaceID, int spaceType, String bizCode, IThingLightResultCallback<ArrayList<ThingLightSceneCustomBean>> callback);
}
