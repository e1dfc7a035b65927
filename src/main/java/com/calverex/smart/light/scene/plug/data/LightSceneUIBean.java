package com.calverex.smart.light.scene.plug.data;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceColorData;

/**
 * One device or group row of the light-scene editor. A row has a main channel and, for lights
 * whose white and colour parts are controlled apart, a colour DP 1 channel; each channel keeps
 * one value per edit mode.
 */
public class LightSceneUIBean {

    private String name;
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private ActionData actionData;
    private boolean mainEnabled;
    private boolean colorDp1Enabled;
    private boolean separateControl;
    private boolean scaledBright;
    private boolean meshRemote;
    private int sceneValue;
    private int displayOrder;
    private DeviceColorData colorData;
    private ThingLightSceneSituationDataBean situationDataBean;
    private final Map<LightSceneEditMode, Integer> mainValues = new EnumMap<>(LightSceneEditMode.class);
    private final Map<LightSceneEditMode, Integer> colorDp1Values = new EnumMap<>(LightSceneEditMode.class);

    /**
     * The data points the row's action sends.
     */
    public static class ActionData {
        private final Map<String, Object> dps = new HashMap<>();

        public Map<String, Object> getDps() {
            return dps;
        }
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /** The colour that the row's action sets, when it sets one of its own (no situation). */
    public DeviceColorData getColorData() {
        return colorData;
    }

    public void setColorData(DeviceColorData colorData) {
        this.colorData = colorData;
    }

    /** The situation (a built-in light effect) that the row's action runs, if any. */
    public ThingLightSceneSituationDataBean getSituationDataBean() {
        return situationDataBean;
    }

    public void setSituationDataBean(ThingLightSceneSituationDataBean situationDataBean) {
        this.situationDataBean = situationDataBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public ActionData getActionData() {
        return actionData;
    }

    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }

    public boolean isMainEnabled() {
        return mainEnabled;
    }

    public void setMainEnabled(boolean mainEnabled) {
        this.mainEnabled = mainEnabled;
    }

    public boolean isColorDp1Enabled() {
        return colorDp1Enabled;
    }

    public void setColorDp1Enabled(boolean colorDp1Enabled) {
        this.colorDp1Enabled = colorDp1Enabled;
    }

    public boolean isSeparateControl() {
        return separateControl;
    }

    public void setSeparateControl(boolean separateControl) {
        this.separateControl = separateControl;
    }

    public boolean isScaledBright() {
        return scaledBright;
    }

    public void setScaledBright(boolean scaledBright) {
        this.scaledBright = scaledBright;
    }

    public boolean isMeshRemote() {
        return meshRemote;
    }

    public void setMeshRemote(boolean meshRemote) {
        this.meshRemote = meshRemote;
    }

    public int getSceneValue() {
        return sceneValue;
    }

    public void setSceneValue(int sceneValue) {
        this.sceneValue = sceneValue;
    }

    /**
     * Under separate control colour temperature is edited on the main channel and colour on the
     * colour DP 1 channel; otherwise every mode applies to both.
     */
    public boolean isModeEnabled(LightSceneEditMode mode, boolean colorDp1) {
        if (!separateControl) {
            return true;
        }
        if (mode == LightSceneEditMode.TEMP) {
            return !colorDp1;
        }
        if (mode == LightSceneEditMode.COLOUR) {
            return colorDp1;
        }
        return true;
    }

    public int getValue(LightSceneEditMode mode, boolean colorDp1) {
        Integer value = (colorDp1 ? colorDp1Values : mainValues).get(mode);
        return value == null ? 0 : value;
    }

    public int getProgress(LightSceneEditMode mode, boolean colorDp1) {
        return getValue(mode, colorDp1);
    }

    public void updateProgress(LightSceneEditMode mode, int value, boolean colorDp1) {
        (colorDp1 ? colorDp1Values : mainValues).put(mode, value);
    }
}
