/*
 * Operate bean for a single boolean dp. It builds the JSON command that sets or toggles the dp. It
 * also keeps a display status, looked up in a message map by the dp's code and current value.
 */
package com.calverex.smart.luncherwidget.operater.bean;

import android.text.TextUtils;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpOperateBean extends DpOperateBean {
    String code;
    /**
     * Maps keys built by getCurDisplayKey to UI text; may be null.
     */
    HashMap<String, String> mDisplayMsg;

    public BoolDpOperateBean(String dpId, Object curDpValue, SchemaBean schemaBean, String property,
                             HashMap<String, String> displayMsg) {
        super(dpId, curDpValue, schemaBean, property);
        this.code = schemaBean.getCode();
        this.mDisplayMsg = displayMsg;
        // Status is computed here because the superclass constructor sets the fields but never
        // calls updateStatus.
        updateStatus();
    }

    private String getBoolTypeDpDisplayValue(String dpCode, boolean dpVal, HashMap<String, String> displayMsg) {
        String key = getCurDisplayKey(dpCode, dpVal);
        // Value, UI显示的内容。
        String value = "";
        if (displayMsg != null) {
            value = displayMsg.get(key);
        }
        // A null map, a missing key or an empty entry all give "".
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private String getCurDisplayKey(String dpCode, boolean bol) {
        StringBuilder sb = new StringBuilder();
        sb.append("quickop_dp_");
        sb.append(dpCode);
        sb.append(bol ? "_on" : "_off");
        // The key is lowercased after joining; for example, code "Switch_1" with true gives
        // "quickop_dp_switch_1_on".
        return sb.toString().toLowerCase();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Toggles the stored value: with dpId "1" and a current value of true, the result is
            // {"1":false}.
            jsonObject.put(dpId, !(Boolean) curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps(Object newValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // newValue must be a Boolean; the result sets dpId to it, for example {"1":true}.
            jsonObject.put(dpId, ((Boolean) newValue).booleanValue());
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void updateStatus() {
        // A null value is shown as off.
        boolean dpVal = curDpValue != null ? (boolean) curDpValue : false;
        setStatus(getBoolTypeDpDisplayValue(code, dpVal, mDisplayMsg));
    }
}
