package com.calverex.light.android.scene.utils;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Finds a light's on/off data point: the standard codes "switch_led", "led_switch" and "switch",
 * in that order, else a numbered one of them ("switch_led_1", "switch_2", ...).
 */
public class LightSwitchUtils {

    private static final String[] STANDARD_CODES = {"switch_led", "led_switch", "switch"};
    private static final Pattern CUSTOMIZE = Pattern.compile("(switch_led|led_switch|switch)_\\d+");

    public static boolean checkSwitch(String code) {
        if (code == null) {
            return false;
        }
        for (String standard : STANDARD_CODES) {
            if (standard.equals(code)) {
                return true;
            }
        }
        return checkSwitchCustomize(code);
    }

    public static boolean checkSwitchCustomize(String code) {
        return code != null && CUSTOMIZE.matcher(code).matches();
    }

    /**
     * The switch code of a schema map (keyed by dp id); "" when it holds none.
     */
    public static String getSwitchDpCode(Map<String, SchemaBean> schemaMap) {
        if (schemaMap == null) {
            return "";
        }
        for (String standard : STANDARD_CODES) {
            for (SchemaBean schema : schemaMap.values()) {
                if (schema != null && standard.equals(schema.getCode())) {
                    return standard;
                }
            }
        }
        for (SchemaBean schema : schemaMap.values()) {
            if (schema != null && checkSwitchCustomize(schema.getCode())) {
                return schema.getCode();
            }
        }
        return "";
    }

    /**
     * The switch code among a device's data point codes (keyed by code): a standard one first,
     * else a customised one; "" when it holds none.
     */
    public static String getSwitchKey(Map<String, Object> dpCodes) {
        if (dpCodes == null) {
            return "";
        }
        for (String standard : STANDARD_CODES) {
            if (dpCodes.containsKey(standard)) {
                return standard;
            }
        }
        for (String code : dpCodes.keySet()) {
            if (checkSwitchCustomize(code)) {
                return code;
            }
        }
        return "";
    }
}
