/*
 * Static helpers that move scene data between shapes: they wrap an action list in preview or
 * custom scene beans, convert schedule response beans into schedule beans, and decide whether a
 * device counts as a controllable light. The light test first checks an optional product
 * whitelist, then needs a product bean and a schema entry whose code is one of the two switch
 * codes.
 */
package com.tuya.sdk.scene.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.tuya.sdk.scene.bean.LightSupportProductBean;
import com.tuya.sdk.scene.bean.ScheduleResBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneActionType;
import unnamed.SceneCategory;

public class LightSceneTransformBean {
  /**
   * isSupportLight matches schema codes against these two values; both fields are public and not
   * final, so assigning them changes every later check.
   */
  public static String SWITCH_CODE = "switch_led";
  public static String LED_SWITCH_CODE = "led_switch";

  public static LightingScenePreviewBean createLightSceneActionBean(int originPercent, int targetPercent, List<ThingLightSceneActionBean> actionBeans) {
    LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
    previewBean.setOriginPercent(originPercent);
    previewBean.setTargetPercent(targetPercent);
    previewBean.setActions(actionBeans);
    return previewBean;
  }

  public static LightingScenePreviewBean createLightSceneActionBean(String parentRegionId, SceneActionType type, List<ThingLightSceneActionBean> actionBeans) {
    LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
    previewBean.setParentRegionId(parentRegionId);
    previewBean.setType(type.getValue());
    previewBean.setActions(actionBeans);
    return previewBean;
  }

  public static ThingLightSceneBean createLightSceneBean(String regionId, String sceneName, String sceneId, String icon, List<ThingLightSceneActionBean> actionBeans) {
    ThingLightSceneBean sceneBean = new ThingLightSceneBean();
    sceneBean.setName(sceneName);
    sceneBean.setParentRegionId(regionId);
    sceneBean.setIcon(icon);
    // Every bean built here is tagged with the Custom category, whatever the actions are.
    sceneBean.setSceneType(SceneCategory.Custom.getValue());
    // The id is set only when non-empty, so a null or empty sceneId leaves setSceneId uncalled.
    if (sceneId != null & !TextUtils.isEmpty(sceneId)) {
      sceneBean.setSceneId(sceneId);
    }
    sceneBean.setActions(actionBeans);
    return sceneBean;
  }

  public static boolean isSupportLight(DeviceBean bean) {
    return isSupportLight(bean, null);
  }

  public static ScheduleBean toScheduleBean(ScheduleResBean bean) {
    // Converts by writing the bean to a JSON string and parsing it back, so fields carry over by
    // matching JSON names, not by Java type.
    return JSON.parseObject(JSON.toJSONString(bean), ScheduleBean.class);
  }

  public static List<ScheduleBean> toScheduleBeanList(ArrayList<ScheduleResBean> originList) {
    List<ScheduleBean> targetList = new ArrayList<>();
    // Keeps the input order one to one; an empty list gives an empty result.
    for (ScheduleResBean bean : originList) {
      targetList.add(toScheduleBean(bean));
    }
    return targetList;
  }

  /**
   * Worked case: with a whitelist that lacks the device's product id the result is false before
   * the schema is read; with a null whitelist any product passes and only the product bean and
   * switch code decide. A null device always gives false.
   */
  public static boolean isSupportLight(DeviceBean bean, LightSupportProductBean supportProductBean) {
    boolean isSupportProduct = true;
    if (supportProductBean != null && bean != null) {
      isSupportProduct = supportProductBean.getSupportProductIds().contains(bean.getProductId());
    }
    if (bean == null || bean.getProductBean() == null || !isSupportProduct) {
      return false;
    }
    // Returns true at the first schema whose code equals either switch code; getSchemaMap must not
    // return null once the product bean check has passed.
    for (SchemaBean schemaBean : bean.getSchemaMap().values()) {
      if (TextUtils.equals(schemaBean.getCode(), SWITCH_CODE)
          || TextUtils.equals(schemaBean.getCode(), LED_SWITCH_CODE)) {
        return true;
      }
    }
    return false;
  }
}
