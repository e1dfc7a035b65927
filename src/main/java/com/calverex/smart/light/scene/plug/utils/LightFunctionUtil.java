/*
 * Derives what a light scene editor can show and send from LightSceneUIBean entries. Each bean has
 * a main channel and a colour DP 1 channel, each enabled separately and each filtered per
 * LightSceneEditMode. The edit modes offered come from bit flags built from the DP codes in the
 * schema of the bean's primary device (the first group member, else the single device). Progress
 * rows, device states and the current value all use the same per-channel enable checks. Other
 * helpers copy music parameters to and from a string-keyed map, pick the LED switch DP code,
 * classify remote mesh, Matter and beacon devices by parent gateway status, and turn a percent
 * into a Kelvin label.
 */
package com.calverex.smart.light.scene.plug.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.scene.bean.ThingLightColorKeyPointBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicParam;
import com.calverex.light.android.scene.utils.LightSwitchUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.core.data.LightSceneVasManager;
import com.calverex.smart.light.scene.plug.data.LightProgressData;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DeviceState;

public class LightFunctionUtil {

    /**
     * Yields up to two rows per bean, in list order. The main channel row takes getProgress and
     * the colour DP 1 row takes getValue; a channel that is disabled or not applicable to the mode
     * adds nothing.
     */
    public static List<LightProgressData> buildProgressData(List<LightSceneUIBean> bean, LightSceneEditMode mode) {
        List<LightProgressData> datas = new ArrayList<>();
        for (LightSceneUIBean uiBean : bean) {
            boolean enable = uiBean.isMainEnabled();
            boolean isColorDp1 = false;
            if (enable && uiBean.isModeEnabled(mode, isColorDp1)) {
                LightProgressData progressData = new LightProgressData();
                progressData.setName(uiBean.getName());
                progressData.setProgress(uiBean.getProgress(mode, isColorDp1));
                progressData.setColorDp1(isColorDp1);
                datas.add(progressData);
            }

            boolean enable2 = uiBean.isColorDp1Enabled();
            isColorDp1 = true;
            if (enable2 && uiBean.isModeEnabled(mode, isColorDp1)) {
                LightProgressData progressData = new LightProgressData();
                progressData.setName(uiBean.getName());
                progressData.setProgress(uiBean.getValue(mode, isColorDp1));
                progressData.setColorDp1(isColorDp1);
                datas.add(progressData);
            }
        }
        return datas;
    }

    /**
     * One state for each enabled channel of the beans that the mode applies to (the light's id,
     * whether it is the colour DP 1 channel, its value). When all hold the same value, only the
     * first is given.
     */
    public static List<DeviceState> getDiffStates(List<LightSceneUIBean> beans, LightSceneEditMode mode) {
        List<DeviceState> states = new ArrayList<>();
        boolean differ = false;
        for (LightSceneUIBean bean : beans) {
            // false visits the main channel and true the colour DP 1 channel, so each bean can add
            // up to two states.
            for (boolean sub : new boolean[]{false, true}) {
                if (!(sub ? bean.isColorDp1Enabled() : bean.isMainEnabled()) || !bean.isModeEnabled(mode, sub)) {
                    continue;
                }
                // Both id and key take the bean id, and selected mirrors sub.
                DeviceState state = new DeviceState();
                state.setId(bean.getId());
                state.setKey(bean.getId());
                state.setSub(sub);
                state.setSelected(sub);
                state.setValue(bean.getValue(mode, sub));
                // Each value is compared only with the first state's value; for example, 50, 50,
                // 70 sets differ at the third state, and all three are kept.
                differ = differ || (!states.isEmpty() && states.get(0).getValue() != state.getValue());
                states.add(state);
            }
        }
        // The single-element case returns a subList view backed by the full list rather than a new
        // list.
        return differ || states.isEmpty() ? states : states.subList(0, 1);
    }

    public static int getSceneValue(LightSceneUIBean bean) {
        // Falls back to 0 when bean is null.
        int sceneValue = 0;
        if (bean != null) {
            sceneValue = bean.getSceneValue();
        }
        return sceneValue;
    }

    public static List<LightSceneEditMode> getEditModes(List<LightSceneUIBean> beans) {
        List<LightSceneEditMode> modes = new ArrayList<>();
        // Bit 0 is BRIGHT, bit 1 TEMP, bit 2 COLOUR and bit 3 SCENE; for example, flags 0b0101
        // give BRIGHT, COLOUR, then NONE.
        int modeFlags = computeEditModeFlags(beans);
        if ((modeFlags & 1) == 1) {
            modes.add(LightSceneEditMode.BRIGHT);
        }
        if (((modeFlags >> 1) & 1) == 1) {
            modes.add(LightSceneEditMode.TEMP);
        }
        if (((modeFlags >> 2) & 1) == 1) {
            modes.add(LightSceneEditMode.COLOUR);
        }
        if (((modeFlags >> 3) & 1) == 1) {
            modes.add(LightSceneEditMode.SCENE);
        }
        // NONE is appended last whenever there is at least one bean, even if no flag is set.
        if (beans.size() > 0) {
            modes.add(LightSceneEditMode.NONE);
        }
        return modes;
    }

    private static int computeEditModeFlags(List<LightSceneUIBean> beans) {
        int index = 0;
        int tag = 0;
        // Counts enabled channels across all beans, not beans, so one bean with both channels
        // enabled counts as 2.
        for (LightSceneUIBean bean : beans) {
            if (bean.isMainEnabled()) {
                index++;
            }
            if (bean.isColorDp1Enabled()) {
                index++;
            }
        }
        // With exactly one enabled channel, the flags come from the first bean in the list and
        // SCENE can be added. With more, the beans' flags are OR-ed together without the SCENE
        // bit. With none, the result is 0.
        if (index == 1) {
            LightSceneUIBean bean = beans.get(0);
            tag = computeModeFlags(bean);
            if (hasSceneDp(bean)) {
                tag = tag | 0x8;
            }
        } else if (index > 1) {
            for (LightSceneUIBean bean : beans) {
                tag = tag | computeModeFlags(bean);
            }
        }
        return tag;
    }

    private static int computeModeFlags(LightSceneUIBean bean) {
        int flags = 0;
        // Any brightness, temperature or colour DP sets bit 0.
        if (hasColorControlDp(bean)) {
            flags = 1;
        }
        // Under separate control, temperature needs the main channel enabled and colour needs the
        // colour DP 1 channel enabled; otherwise the schema alone decides.
        if (bean.isSeparateControl()) {
            if (bean.isMainEnabled() && hasColorTempDp(bean)) {
                flags = flags | 0x2;
            }
            if (bean.isColorDp1Enabled() && hasColourDp(bean)) {
                flags = flags | 0x4;
            }
        } else {
            if (hasColorTempDp(bean)) {
                flags = flags | 0x2;
            }
            if (hasColourDp(bean)) {
                flags = flags | 0x4;
            }
        }
        return flags;
    }

    public static int getCurrentValue(LightSceneUIBean bean, LightSceneEditMode mode) {
        int type = 0;
        if (bean != null) {
            boolean enable = bean.isMainEnabled();
            boolean isColorDp1 = false;
            if (enable && bean.isModeEnabled(mode, isColorDp1)) {
                // Divides by 10 only in BRIGHT mode for scaled-brightness beans without a
                // colour_data DP, so 1000 becomes 100. isScaledBright() is checked first, so the
                // action data is read only when it is true.
                type = bean.isScaledBright() && !bean.getActionData().getDps().containsKey("colour_data") && mode == LightSceneEditMode.BRIGHT
                        ? bean.getValue(mode, isColorDp1) / 10 : bean.getValue(mode, isColorDp1);
            }

            boolean enable2 = bean.isColorDp1Enabled();
            isColorDp1 = true;
            // When the colour DP 1 channel applies, its value replaces the main channel's; a null
            // bean or no applicable channel gives 0.
            if (enable2 && bean.isModeEnabled(mode, isColorDp1)) {
                type = bean.getValue(mode, isColorDp1);
            }
        }
        return type;
    }

    public static void putMusicParams(Map<String, Object> values, ThingLightSceneMusicParam musicParam) {
        // A null map or parameter makes this a no-op; existing entries under these keys are
        // overwritten.
        if (values == null || musicParam == null) return;
        values.put("issueInterval", musicParam.getIssueInterval());
        values.put("minBrightness", musicParam.getMinBrightness());
        values.put("maxBrightness", musicParam.getMaxBrightness());
        values.put("colorRhythmStyle", musicParam.getColorRhythmStyle());
        values.put("decibelDiff", musicParam.getDecibelDiff());
        values.put("toneDiff", musicParam.getToneDiff());
        values.put("timeInterval", musicParam.getTimeInterval());
        values.put("brightnessRhythmStyle", musicParam.getBrightnessRhythmStyle());
        values.put("constantLight", musicParam.getConstantLight());
        values.put("minDecibel", musicParam.getMinDecibel());
        values.put("maxDecibel", musicParam.getMaxDecibel());
        values.put("changeIntensity", musicParam.getChangeIntensity());
        values.put("colorData", musicParam.getColorData());
        values.put("changeStyle", musicParam.getChangeStyle());
    }

    public static void removeMusicParams(Map<String, Object> values) {
        // Removes the same fourteen keys that putMusicParams writes; dpCode is neither written nor
        // removed by the pair.
        if (values == null ) return;
        values.remove("issueInterval");
        values.remove("minBrightness");
        values.remove("maxBrightness");
        values.remove("colorRhythmStyle");
        values.remove("decibelDiff");
        values.remove("toneDiff");
        values.remove("timeInterval");
        values.remove("brightnessRhythmStyle");
        values.remove("constantLight");
        values.remove("minDecibel");
        values.remove("maxDecibel");
        values.remove("changeIntensity");
        values.remove("colorData");
        values.remove("changeStyle");
    }

    public static ThingLightSceneMusicParam buildMusicParam(Map<String, Object> values) {
        ThingLightSceneMusicParam musicParams = new ThingLightSceneMusicParam();
        // All reads share one try, so a failed cast or a null map stops at that key and the
        // remaining fields keep their defaults; the partly filled object is still returned.
        try {
            musicParams.setDpCode((String) values.get("dpCode"));
            musicParams.setIssueInterval((Integer) values.get("issueInterval"));
            musicParams.setMinBrightness((Integer) values.get("minBrightness"));
            musicParams.setMaxBrightness((Integer) values.get("maxBrightness"));
            musicParams.setColorRhythmStyle((Integer) values.get("colorRhythmStyle"));
            musicParams.setDecibelDiff((Integer) values.get("decibelDiff"));
            musicParams.setToneDiff((Integer) values.get("toneDiff"));
            musicParams.setTimeInterval((Integer) values.get("timeInterval"));
            musicParams.setBrightnessRhythmStyle((Integer) values.get("brightnessRhythmStyle"));
            musicParams.setConstantLight((Integer) values.get("constantLight"));
            musicParams.setMinDecibel((Integer) values.get("minDecibel"));
            musicParams.setMaxDecibel((Integer) values.get("maxDecibel"));
            musicParams.setChangeIntensity((Integer) values.get("changeIntensity"));
            musicParams.setColorData((String) values.get("colorData"));
            musicParams.setChangeStyle((Integer) values.get("changeStyle"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicParams;
    }

    public static String findLedSwitchCode(LightSceneUIBean bean) {
        String switchCode = "switch_led";
        // bean must not be null, since getPrimaryDevice dereferences it.
        DeviceBean curBean = getPrimaryDevice(bean);
        // Returns the first action-data DP key starting with switch_led that the primary device's
        // product schema also defines; which key comes first follows the map's key iteration
        // order.
        if (bean.getActionData() != null && bean.getActionData().getDps() != null) {
            Iterator<String> it = bean.getActionData().getDps().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (!key.startsWith("switch_led")) continue;
                if (curBean != null && curBean.getProductBean() != null && curBean.getProductBean().getSchemaInfo() != null &&
                        curBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() != null && curBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().containsKey(key)) {
                    return key;
                }
            }
        }
        // Without such a key, the device schema decides through LightSwitchUtils; with no device
        // or no schema map, the default switch_led stays.
        if (curBean != null && curBean.getSchemaMap() != null) {
            switchCode = getSwitchDpCode(curBean);
        }
        return switchCode;
    }

    public static String getSwitchDpCode(DeviceBean device) {
        // Delegates to LightSwitchUtils with the device's schema map, so device must not be null.
        return LightSwitchUtils.getSwitchDpCode(device.getSchemaMap());
    }

    public static boolean hasBrightnessDp(LightSceneUIBean bean) {
        boolean hasBright = false;
        DeviceBean curBean = getPrimaryDevice(bean);
        // Any one matching code is enough; no device or no schema map gives false.
        if (curBean != null && curBean.getSchemaMap() != null) {
            for (SchemaBean s : curBean.getSchemaMap().values()) {
                if (TextUtils.equals(s.getCode(), "bright_value") || TextUtils.equals(s.getCode(), "brightness_control")) {
                    hasBright = true;
                    break;
                }
            }
        }
        return hasBright;
    }

    public static boolean hasColourDp(LightSceneUIBean bean) {
        boolean hasColor = false;
        DeviceBean currBean = getPrimaryDevice(bean);
        if (currBean != null && currBean.getSchemaMap() != null) {
            for (SchemaBean s : currBean.getSchemaMap().values()) {
                if (TextUtils.equals(s.getCode(), "colour_data") || TextUtils.equals(s.getCode(), "colour_data_raw") || TextUtils.equals(s.getCode(), "hs_color_set")) {
                    hasColor = true;
                    break;
                }
            }
        }
        return hasColor;
    }

    public static boolean hasColorTempDp(LightSceneUIBean bean) {
        boolean hasTemp = false;
        DeviceBean currBean = getPrimaryDevice(bean);
        if (currBean != null && currBean.getSchemaMap() != null) {
            for (SchemaBean s : currBean.getSchemaMap().values()) {
                if (TextUtils.equals(s.getCode(), "temp_value") || TextUtils.equals(s.getCode(), "color_temp_control")) {
                    hasTemp = true;
                    break;
                }
            }
        }
        return hasTemp;
    }

    private static DeviceBean getPrimaryDevice(LightSceneUIBean bean) {
        // A group's first device is preferred over the bean's own device; the result is null when
        // neither is present.
        if (bean.getGroupBean() != null && bean.getGroupBean().getDeviceBeans() != null && !bean.getGroupBean().getDeviceBeans().isEmpty()) {
            return bean.getGroupBean().getDeviceBeans().get(0);
        }
        if (bean.getDeviceBean() != null) {
            return bean.getDeviceBean();
        }
        return null;
    }

    public static boolean hasColorControlDp(LightSceneUIBean bean) {
        boolean hasControl = false;
        DeviceBean currBean = getPrimaryDevice(bean);
        if (currBean != null && currBean.getSchemaMap() != null) {
            for (SchemaBean schemaBean : currBean.getSchemaMap().values()) {
                // Matches the union of the codes that hasBrightnessDp, hasColorTempDp and
                // hasColourDp look for.
                if (TextUtils.equals(schemaBean.getCode(), "bright_value") || TextUtils.equals(schemaBean.getCode(), "temp_value")
                        || TextUtils.equals(schemaBean.getCode(), "colour_data") || TextUtils.equals(schemaBean.getCode(), "brightness_control")
                        || TextUtils.equals(schemaBean.getCode(), "colour_data_raw") || TextUtils.equals(schemaBean.getCode(), "color_temp_control")
                        || TextUtils.equals(schemaBean.getCode(), "hs_color_set")) {
                    hasControl = true;
                    break;
                }
            }
        }
        return hasControl;
    }

    public static boolean hasSceneDp(LightSceneUIBean bean) {
        // Mesh-remote beans and Matter devices report no scene DP, whatever their schema says.
        boolean isMeshRemote = bean.isMeshRemote();
        if (isMeshRemote) {
            return false;
        }
        boolean hasScene = false;
        DeviceBean currBean = getPrimaryDevice(bean);
        if (currBean != null) {
            if (currBean.isMatter()) {
                return false;
            }
            if (currBean.getSchemaMap() != null) {
                for (SchemaBean s : currBean.getSchemaMap().values()) {
                    if (TextUtils.equals(s.getCode(), "scene_data") || TextUtils.equals(s.getCode(), "dreamlight_scene_mode") || TextUtils.equals(s.getCode(), "scene_select")) {
                        hasScene = true;
                        break;
                    }
                }
            }
        }
        return hasScene;
    }

    public static boolean isMeshRemote(DeviceBean dev) {
        try {
            boolean z = false;
            if (dev != null) {
                if (dev.isVirtual()) {
                    return false;
                }
                // True only for non-virtual SIG or Bluetooth mesh devices that are not SIG-mesh
                // Wi-Fi and lack an online parent gateway; any exception reports false.
                if ((dev.isSigMesh() || dev.isBlueMesh()) && !dev.isSigMeshWifi()) {
                    boolean parentOnline = hasOnlineParentGateway(dev);
                    if (!parentOnline) {
                        z = true;
                    }
                }
                return z;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isTripartiteMatterRemote(DeviceBean dev) {
        if (dev != null && dev.isTripartiteMatter()) {
            // When isTripartiteMatter() holds, the result is the reverse of
            // hasOnlineParentGateway; otherwise it is false.
            return !hasOnlineParentGateway(dev);
        }
        return false;
    }

    public static boolean isBeaconOnlyRemote(DeviceBean dev) {
        // Only devices whose beacon metadata reports version 2 can count as beacon-only remotes.
        if (hasBeaconVersion2(dev)) {
            return !hasOnlineParentGateway(dev);
        }
        return false;
    }

    private static boolean hasOnlineParentGateway(DeviceBean dev) {
        String parentId = dev.getParentId();
        // An empty parent id means no gateway. Otherwise the parent must be online and the device
        // itself cloud online, and a missing device plugin service gives false.
        if (TextUtils.isEmpty(parentId)) {
            return false;
        }
        boolean haveParentGws = false;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            DeviceBean parentBean = devicePlugin.getFenriRaDeviceInstance().getDev(parentId);
            if (parentBean != null && parentBean.getIsOnline() && dev.isCloudOnline()) {
                haveParentGws = true;
            }
        }
        return haveParentGws;
    }

    private static boolean hasBeaconVersion2(DeviceBean device) {
        Map<String, Object> metaData = device.getMeta();
        if (metaData == null) {
            return false;
        }
        // beaconData holds JSON text; the result is true only when its beaconVer entry equals the
        // string 2.
        String beaconValue = (String) metaData.get("beaconData");
        if (TextUtils.isEmpty(beaconValue)) {
            return false;
        }
        Map datas = (Map) JSON.parse(beaconValue);
        if (datas == null) {
            return false;
        }
        return TextUtils.equals((String) datas.get("beaconVer"), "2");
    }

    public static String getColorSchemeKey(DeviceBean deviceBean, int lightPercent) {
        // Gives color1 only for Wi-Fi products at 1..10 percent; for example, 5 gives color1,
        // while 0, 11 or a missing product give color2.
        return deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi() && lightPercent > 0 && lightPercent <= 10 ? "color1" : "color2";
    }

    public static String getColorTempForPercent(String key, int lightPercent) {
        ThingLightColorKeyPointBean colorKeyPoint = LightSceneVasManager.getInstance().getColorKeyPoint(key);
        // The plain percent text, such as 25%, is the fallback when no key point configuration
        // exists or no point matches.
        String colorTemp = lightPercent + "%";
        if (colorKeyPoint != null) {
            try {
                List<ThingLightColorKeyPointBean.KeyPoint> keyPoints = colorKeyPoint.getKeyPoints();
                int keyPointsSize = keyPoints.size();
                for (int i = 0; i < keyPointsSize; i++) {
                    // Key points are walked in list order as if sorted by ascending percent. An
                    // exact match returns that point's Kelvin, and a percent strictly between two
                    // neighbours is interpolated.
                    if (lightPercent == keyPoints.get(i).getPercentValue()) {
                        return keyPoints.get(i).getColorTempValue() + "K";
                    } else if (lightPercent > keyPoints.get(i).getPercentValue() && lightPercent < keyPoints.get(i + 1).getPercentValue()) {
                        int bottomvalue = keyPoints.get(i).getColorTempValue();
                        int topvalue = keyPoints.get(i + 1).getColorTempValue();
                        int minPercent = keyPoints.get(i).getPercentValue();
                        int maxPercent = keyPoints.get(i + 1).getPercentValue();
                        // Linear interpolation truncated to int: points 0% → 2700 and 100% → 6500
                        // at 25% give 0.25 × 3800 + 2700 = 3650, so the result is 3650K.
                        int value = (int) ((float) ((lightPercent - minPercent) * 1.0f / (maxPercent - minPercent)) * (topvalue - bottomvalue) + bottomvalue);
                        colorTemp = value + "K";
                        break;
                    }
                }
            } catch (Exception e) {
                // A percent above the last point reaches get(i + 1) past the end of the list; the
                // catch then leaves the percent text as the result.
                e.printStackTrace();
            }
        }
        return colorTemp;
    }
}
