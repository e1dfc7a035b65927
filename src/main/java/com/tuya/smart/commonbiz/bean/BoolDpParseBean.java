/*
 * Wraps one boolean data point for shortcut display. The constructor stores the schema code and
 * the display-message map, then calls updateStatus, which reads the inherited current value and
 * looks up two labels. The status label comes from the lower-cased key "quickop_dp_<code>_on" or
 * "_off", and the display status comes from "dp_<code>_on" or "_off"; each falls back to an empty
 * string. The status lookup also rebuilds boolDps with the on and off labels. getDps builds a JSON
 * command that sets the inherited dpId to the opposite of a value, which makes it a toggle.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布尔dp实现
 */

public class BoolDpParseBean extends DpParseBean implements IBoolDpParseBean {
    /**
     * Display messages keyed by lower-cased "quickop_dp_..." and "dp_..." keys. When this is null,
     * both labels come out empty and boolDps is not refilled.
     */
    public  HashMap<String, String> mDisplayMsg;
    /**
     * Schema code used to build every lookup key. It is an empty string when no SchemaBean is
     * given.
     */
    public  String code;
    /**
     * Pairs of a value and its label, for true and false. The field stays null after the
     * no-argument constructor.
     */
    private List<Pair<Boolean, String>> boolDps = null;

    public BoolDpParseBean() {
    }

    public BoolDpParseBean(String id, Object value, SchemaBean schemaBean, String schemaExtType, HashMap<String, String> shortcutDisplayMsgs) {
        // Delegates to the full constructor with a null FunctionSchemaBean.
        this(id,value,schemaBean,null,schemaExtType,shortcutDisplayMsgs);
    }

    public BoolDpParseBean(String id, Object value, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String schemaExtType, HashMap<String, String> shortcutDisplayMsgs) {
        super(id, value, schemaBean, functionSchemaBean,schemaExtType);
        mDisplayMsg = shortcutDisplayMsgs;
        if (schemaBean != null) {
            code = schemaBean.getCode();
        } else {
            code = "";
        }
        // The list must exist before updateStatus, because the status lookup clears and refills
        // it.
        boolDps = new ArrayList<>();
        updateStatus();
    }

    @Override
    public void updateStatus() {
        boolean isCur = false;
        // A null or non-Boolean current value counts as off; a failed cast is printed, not
        // rethrown.
        try {
            if (curDpValue != null) {
                isCur = (boolean) curDpValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status uses the quickop key and the display status uses the plain dp key. For
        // example, code "Switch_1" with value true looks up "quickop_dp_switch_1_on" and
        // "dp_switch_1_on".
        setStatus(getBoolTypeDpDisplayValue(code, isCur, mDisplayMsg));
        setDisplayStatus(getBoolTypeDpDisplayStatusValue(code, isCur, mDisplayMsg));
    }

    private String getBoolTypeDpDisplayValue(String dpCode, boolean switchStatus, HashMap<String, String> shortcutDisplayMsgs) {
        String key = getQuickOpDpStatusDisplayKey(dpCode, switchStatus);
        String value = null;
        if (shortcutDisplayMsgs != null) {
            value = shortcutDisplayMsgs.get(key);
            // boolDps is rebuilt on every status lookup, but only when the map is non-null.
            addBooleanDps(dpCode, shortcutDisplayMsgs);
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    private String getDpStatusDisplayKey(String dpCode, boolean switchStatus) {
        // The whole key is lower-cased, including the code, so map keys must be stored in lower
        // case to match.
        return new StringBuilder()
                .append("dp_")
                .append(dpCode)
                .append(switchStatus ? "_on" : "_off")
                .toString()
                .toLowerCase();
    }

    private String getBoolTypeDpDisplayStatusValue(String dpCode, boolean switchStatus, HashMap<String, String> shortcutDisplayMsgs) {
        String key = getDpStatusDisplayKey(dpCode, switchStatus);
        String value = null;
        if (shortcutDisplayMsgs != null) {
            value = shortcutDisplayMsgs.get(key);
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    private String getQuickOpDpStatusDisplayKey(String dpCode, boolean switchStatus) {
        return new StringBuilder()
                .append("quickop_dp_")
                .append(dpCode)
                .append(switchStatus ? "_on" : "_off")
                .toString()
                .toLowerCase();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Puts the negated current value under the inherited dpId; for example, a current
            // value of true gives false. Only JSONException is caught here, so a null current
            // value throws during unboxing.
            jsonObject.put(dpId, !(Boolean) curDpValue);
        } catch (JSONException e) {
            // A JSON failure returns an empty string, never null.
            return "";
        }
        return jsonObject.toString();
    }

    private void addBooleanDps(String dpCode, HashMap<String, String> displayMsgs) {
        boolDps.clear();
        // Each label falls back to its own lookup key when the map has no non-empty text for it,
        // unlike the status lookup, which falls back to an empty string.
        String displayOn = getQuickOpDpStatusDisplayKey(dpCode, true);
        String displayOff = getQuickOpDpStatusDisplayKey(dpCode, false);
        String valueOn = displayMsgs.get(displayOn);
        String valueOff = displayMsgs.get(displayOff);
        if (!TextUtils.isEmpty(valueOn)) {
            displayOn = valueOn;
        }
        if (!TextUtils.isEmpty(valueOff)) {
            displayOff = valueOff;
        }
        // The list always holds two entries, true first and then false.
        boolDps.add(new Pair<>(true, displayOn));
        boolDps.add(new Pair<>(false, displayOff));

    }

    @Override
    public String getDps(Object currentValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, !(Boolean) currentValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public List<Pair<Boolean, String>> getBoolDps() {
        // Returns the internal list itself; updateStatus refills it in place.
        return boolDps;
    }
}
