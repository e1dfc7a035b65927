package com.calverex.smart.light.scene.plug.data;

import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil;

import unnamed.ColorStringUtils;
import unnamed.DeviceColorData;
import unnamed.DeviceUtils;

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
    private LightSceneLibData sceneLibData;
    private ThingLightSceneMusicItem musicItem;
    private int themeColor;
    private int errorType;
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

    /** The library scene or situation the row's action runs, if any. */
    public LightSceneLibData getSceneLibData() {
        return sceneLibData;
    }

    public void setSceneLibData(LightSceneLibData sceneLibData) {
        this.sceneLibData = sceneLibData;
    }

    /** The library music the row plays, if any. */
    public ThingLightSceneMusicItem getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(ThingLightSceneMusicItem musicItem) {
        this.musicItem = musicItem;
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

    /** The older rows' names: a selected channel is an enabled one; a sub light is colour DP 1. */
    public boolean isMainSelected() { return mainEnabled; }

    public void setMainSelected(boolean selected) { mainEnabled = selected; }

    public boolean isSubSelected() { return colorDp1Enabled; }

    public void setSubSelected(boolean selected) { colorDp1Enabled = selected; }

    public boolean hasSubLight() { return separateControl; }

    /** The rhythm list's names: a checked row is a selected one; a non-zero error type (1 to 3) is why it can't be acted on. */
    public boolean isChecked() { return mainEnabled; }

    public int getErrorType() { return errorType; }

    public ThingLightSceneSituationDataBean getSituation() { return situationDataBean; }

    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }

    /** The main channel's values by edit mode. */
    public Map<LightSceneEditMode, Integer> getPrimaryData() { return mainValues; }

    /** The colour DP 1 channel's values by edit mode. */
    public Map<LightSceneEditMode, Integer> getSecondaryData() { return colorDp1Values; }

    /** Whether the channel's values hold the mode (the row's data points give it). */
    public boolean hasMode(LightSceneEditMode mode, Map<LightSceneEditMode, Integer> data) {
        return data != null && data.containsKey(mode);
    }

    /** Whether the row's light is switched on: it has a colour or a situation. */
    public boolean isOnOff() {
        return colorData != null || situationDataBean != null;
    }

    /** The saturation in the row's HSV colour data point (its second four hex digits), else 0. */
    public int getSaturation() {
        String colour = colorData == null ? null : str(colorData.getDpValues().get("colour_data"));
        return ColorStringUtils.isHsvFormat(colour) ? Integer.parseInt(colour.substring(4, 8), 16) : 0;
    }

    /** The group's id or the device's id. */
    public String getId() {
        if (groupBean != null) {
            return String.valueOf(groupBean.getId());
        }
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    /** 0 usable, 1 offline device, 2 mesh device without an online gateway, 3 empty group. */
    public int getStatus() {
        if (groupBean != null) {
            return groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty() ? 3 : 0;
        }
        if (deviceBean == null) {
            return 0;
        }
        if (!Boolean.TRUE.equals(deviceBean.getIsOnline())) {
            return 1;
        }
        if (deviceBean.isBleMesh() && !DeviceUtils.hasOnlineGateway(deviceBean)) {
            return 2;
        }
        return 0;
    }

    private String mix() {
        Object mix = colorData == null ? null : colorData.getDpValues().get("mix_rgbcw");
        return ColorStringUtils.isRgbFormat(mix == null ? null : mix.toString()) ? mix.toString() : null;
    }

    /**
     * Switches the channel on: a row without colour gets its switch point set; a mixed light's
     * part that is off comes back (colour at its preview colour, white at full). True when
     * anything changed.
     */
    public boolean turnOn(boolean sub) {
        situationDataBean = null;
        if (colorData == null) {
            colorData = new DeviceColorData();
            colorData.getDpValues().put(LightFunctionUtil.findLedSwitchCode(this), true);
            return true;
        }
        String mix = mix();
        if (mix != null) {
            if (sub ? ColorStringUtils.isColourOn(mix) : ColorStringUtils.isWhiteOn(mix)) {
                return false;
            }
            Object preview = colorData.getColors().get("color_rgba");
            String colour = preview != null && preview.toString().matches("[0-9a-fA-F]{6}") ? preview.toString() : "ff0000";
            colorData.getDpValues().put("mix_rgbcw", sub ? colour + mix.substring(6)
                    : mix.substring(0, 6) + LightColorTempUtils.shortToHex(1000)
                    + LightColorTempUtils.byteToHex(100) + LightColorTempUtils.byteToHex(100));
            return true;
        }
        return !Boolean.TRUE.equals(colorData.getDpValues().put(LightFunctionUtil.findLedSwitchCode(this), true));
    }

    /** Switches the channel off; with no part left on the row has no colour (the light is off). */
    public void turnOff(boolean sub) {
        String mix = mix();
        if (mix != null) {
            mix = sub ? "000000" + mix.substring(6) : mix.substring(0, 6) + "00000000";
            if (ColorStringUtils.isWhiteOn(mix) || ColorStringUtils.isColourOn(mix)) {
                colorData.getDpValues().put("mix_rgbcw", mix);
                return;
            }
        }
        colorData = null;
        situationDataBean = null;
    }

    /** Reads the mode's value from the row's data points (brightness, temperature, hue). */
    public void applyMode(LightSceneEditMode mode) {
        if (colorData == null || mode == null) {
            return;
        }
        Map<String, Object> dps = colorData.getDpValues();
        Object value = null;
        if (mode == LightSceneEditMode.BRIGHT) {
            value = dps.get("bright_value");
        } else if (mode == LightSceneEditMode.TEMP) {
            value = dps.get("temp_value");
        } else if (mode == LightSceneEditMode.COLOUR && ColorStringUtils.isHsvFormat(str(dps.get("colour_data")))) {
            value = Integer.parseInt(str(dps.get("colour_data")).substring(0, 4), 16);
        }
        if (value instanceof Number) {
            updateProgress(mode, ((Number) value).intValue(), false);
            if (separateControl) {
                updateProgress(mode, ((Number) value).intValue(), true);
            }
        }
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    /** Sets the channel's value for the mode and writes it into the row's data points. */
    public void setValue(LightSceneEditMode mode, int value, boolean sub) {
        setValues(mode, value, -1, sub);
    }

    /** As setValue; in COLOUR mode a saturation of 0 or more goes into the colour too. */
    public void setValues(LightSceneEditMode mode, int value, int saturation, boolean sub) {
        updateProgress(mode, value, sub);
        if (colorData == null || mix() != null) {
            return;
        }
        Map<String, Object> dps = colorData.getDpValues();
        if (mode == LightSceneEditMode.BRIGHT) {
            dps.put("bright_value", value);
        } else if (mode == LightSceneEditMode.TEMP) {
            dps.put("temp_value", value);
        } else if (mode == LightSceneEditMode.COLOUR) {
            String colour = str(dps.get("colour_data"));
            String rest = ColorStringUtils.isHsvFormat(colour) ? colour.substring(4) : "03e803e8";
            if (saturation >= 0) {
                rest = LightColorTempUtils.shortToHex(saturation) + rest.substring(4);
            }
            dps.put("colour_data", LightColorTempUtils.shortToHex(value) + rest);
        }
    }

    /**
     * The colour a channel shows: its preview colour (hex) at the channel's brightness, or the
     * theme colour when there is no preview colour.
     */
    public String getDisplayColor(boolean sub, String hexColor) {
        if (hexColor == null || hexColor.isEmpty()) {
            return themeColor == 0 ? hexColor : LightColorTempUtils.rgbToHex(themeColor);
        }
        int bright = getValue(LightSceneEditMode.BRIGHT, sub);
        if (bright <= 0) {
            return hexColor;
        }
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(LightColorTempUtils.parseColor(hexColor), hsv);
        hsv[2] = Math.min(1f, bright / (scaledBright ? 1000f : 100f));
        return LightColorTempUtils.hsvToHex(hsv);
    }
}
