package com.calverex.sdk.scene.utils;

import android.text.TextUtils;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSupportProductBean;
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Static helpers that build the light scene and preview beans that LightSceneBusiness sends, and
 * check whether a device counts as a light.
 */
public class LightSceneTransformBean {
    public static String SWITCH_CODE = "switch_led";
    public static String LED_SWITCH_CODE = "led_switch";

    /** A brightness preview: the scene's actions at the given temperature and brightness percent. */
    public static LightingScenePreviewBean createLightSceneActionBean(int originPercent, int targetPercent, List<ThingLightSceneActionBean> actionBeans) {
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setOriginPercent(originPercent);
        previewBean.setTargetPercent(targetPercent);
        previewBean.setActions(actionBeans);
        return previewBean;
    }

    /** A preview of the actions under a region (room) of the given preview type. */
    public static LightingScenePreviewBean createLightSceneActionBean(String parentRegionId, ThingLightScenePreviewType type, List<ThingLightSceneActionBean> actionBeans) {
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setParentRegionId(parentRegionId);
        previewBean.setType(type.getValue());
        previewBean.setActions(actionBeans);
        return previewBean;
    }

    /**
     * A scene of the given type under a region (room); a blank scene id leaves the id unset, so
     * the scene is created rather than saved over an existing one.
     */
    public static ThingLightSceneBean createLightSceneBean(String sceneName, int sceneType, String background, String sceneId, String parentRegionId, List<ThingLightSceneActionBean> actionBeans, List<SceneCondition> conditions) {
        ThingLightSceneBean sceneBean = new ThingLightSceneBean();
        sceneBean.setName(sceneName);
        sceneBean.setSceneType(sceneType);
        sceneBean.setBackground(background);
        sceneBean.setParentRegionId(parentRegionId);
        if (!TextUtils.isEmpty(sceneId)) {
            sceneBean.setSceneId(sceneId);
        }
        sceneBean.setActions(actionBeans);
        sceneBean.setConditions(conditions);
        return sceneBean;
    }

    /**
     * As above, for a scene with conditions; the scene bean has no field for an effective time,
     * its period or ifttt data, so those are not part of the bean that is sent.
     */
    public static ThingLightSceneBean createLightSceneBean(String sceneName, int sceneType, String background, String sceneId, String parentRegionId, List<ThingLightSceneActionBean> actionBeans, List<SceneCondition> conditions, int effectiveTime, String effectiveTimePeriod, String iftttData) {
        return createLightSceneBean(sceneName, sceneType, background, sceneId, parentRegionId, actionBeans, conditions);
    }

    /**
     * A device passes only if it is non-null, has a product bean, is on the support list when one is
     * given, and its schema has a switch_led or led_switch code.
     */
    public static boolean isSupportLight(DeviceBean bean, ThingLightSupportProductBean supportProductBean) {
        boolean isSupportProduct = true;
        if (supportProductBean != null && bean != null && supportProductBean.getSupportProductIds() != null) {
            isSupportProduct = supportProductBean.getSupportProductIds().contains(bean.getProductId());
        }
        if (bean == null || bean.getProductBean() == null || !isSupportProduct) {
            return false;
        }
        for (SchemaBean schemaBean : bean.getSchemaMap().values()) {
            if (TextUtils.equals(schemaBean.getCode(), SWITCH_CODE)
                    || TextUtils.equals(schemaBean.getCode(), LED_SWITCH_CODE)) {
                return true;
            }
        }
        return false;
    }
}
