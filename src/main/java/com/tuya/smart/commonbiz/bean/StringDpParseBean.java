/*
 * Holds a string data point and builds the JSON command text sent for it. The constructor reads
 * the maximum length from the schema's property JSON, keeps the display messages and sets the
 * status from the current value. Both getDps methods work the same way. Without a function schema
 * they put the value straight under dpId. With one, they put the value into its strategy template
 * and copy each mapped key to its related dp id. A JSONException turns the result into an empty
 * string.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.StringSchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpParseBean extends DpParseBean implements IStringDpParseBean {
    private static final String TAG = "StringDpParseBean";

    /**
     * Maximum string length read from the schema property at construction and returned by
     * getMaxLen.
     */
    private int maxlen;

    public  HashMap<String,String> mDisplayMsg;

    public StringDpParseBean() {
    }

    /**
     * Passes null as the function schema to the full constructor.
     */
    public StringDpParseBean(String name, Object dps, SchemaBean schemaBean, String iconUrl, HashMap<String,String> displayMsg) {
        this(name, dps, schemaBean, null, iconUrl, displayMsg);
    }

    public StringDpParseBean(String name, Object dps, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String iconUrl, HashMap<String,String> displayMsg) {
        super(name, dps, schemaBean, functionSchemaBean, iconUrl);
        // The schema's property string is parsed with fastjson into a StringSchemaBean only to
        // read maxlen.
        StringSchemaBean stringSchemaBean = JSON.parseObject(schemaBean.getProperty(), StringSchemaBean.class);
        maxlen = stringSchemaBean.getMaxlen();
        this.mDisplayMsg = displayMsg;
        // Sets the status from the current value once maxlen and the display messages are stored.
        updateStatus();
    }


    @Override
    public int getMaxLen() {
        return maxlen;
    }

    @Override
    public String getDps() {
        JSONObject result = new JSONObject();
        ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBean();
        try {
            // 处理功能码映射dpId
            if (functionSchemaBean != null) {
                // Every '$' in the template is replaced with the raw current value, e.g. template
                // {"a":"$"} with value ab gives {"a":"ab"}; unlike getDps(Object), the value is
                // not JSON-escaped first.
                String stemp = functionSchemaBean.strategyValue;
                if (!TextUtils.isEmpty(stemp)) {
                    stemp = stemp.replace("$", (String) getCurDpValue());
                    JSONObject value = new JSONObject(stemp);

                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        // Each mapped key found in the parsed template is written under its
                        // related dp id, e.g. map {a:3} turns {"a":"ab"} into {"3":"ab"}. Keys
                        // missing from the template, or with an empty id, are skipped.
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {

                            String dpId = String.valueOf(functionSchemaBean.relationDpIdMaps.get(key));
                            if (!TextUtils.isEmpty(dpId) && value.opt(key) != null){
                                result.put(dpId, value.get(key));
                            }
                        }
                    }
                }
            } else {
                // 未添加功能码映射使用-> "dpId":"value"
                result.put(dpId, getCurDpValue());
            }
        } catch (JSONException e) {
            // Any JSON error while parsing the template or building the result gives an empty
            // string rather than partial JSON.
            return "";
        }
        return result.toString();
    }

    @Override
    public String getDps(Object value) {
        JSONObject result = new JSONObject();
        ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBean();
        try {
            // 处理功能码映射dpId
            if (functionSchemaBean != null) {
                String stemp = functionSchemaBean.strategyValue;
                if (!TextUtils.isEmpty(stemp)) {
                    // The value must be a String. It is JSON-quoted and the outer quotes are
                    // stripped, so quotes or backslashes stay valid inside the template's string
                    // literal, e.g. a"b becomes a\"b.
                    String quoted = JSONObject.quote((String) value);
                    stemp = stemp.replace("$", quoted.substring(1, quoted.length() - 1));
                    JSONObject jsonValue = new JSONObject(stemp);

                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {

                            String dpId = String.valueOf(functionSchemaBean.relationDpIdMaps.get(key));


                            if (!TextUtils.isEmpty(dpId) && jsonValue.opt(key) != null){
                                result.put(dpId, jsonValue.get(key));
                            }
                        }
                    }
                }
            } else {
                // 未添加功能码映射使用-> "dpId":"value"
                result.put(dpId, value);
            }
        } catch (JSONException e) {
            return "";
        }
        return result.toString();
    }

    @Override
    public void updateStatus() {
        // The status is the current value itself, cast to String.
        String codeValue = (String) curDpValue;
        setStatus(codeValue);
    }
}
