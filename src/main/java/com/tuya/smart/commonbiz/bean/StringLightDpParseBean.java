/*
 * Holds a string colour data point and converts between its text value and HSV numbers.
 * updateStatus picks the format. A function schema whose standard code is colour_data selects the
 * old format: maxima 255, second minimum 27, at least 14 characters. Anything else selects the new
 * format: maxima 1000, second minimum 10, at least 12 characters. It then parses the current value
 * into colorCurrent through ColorDataUtil. getStringColorHSV converts back using the same flag.
 * The getDps methods build the command JSON, either directly under dpId or through the function
 * schema's strategy template and related dp id map.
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

import unnamed.ColorDataUtil;

public class StringLightDpParseBean extends DpParseBean implements IStringLightParseBean {
    private static final String TAG = "StringLightDpParseBean";
    private int maxlen;
    public  HashMap<String,String> mDisplayMsg;
    /**
     * Colour components parsed from the current value; the previous array is kept when the value
     * is empty or too short.
     */
    public float[] colorCurrent = new float[3];
    /**
     * Upper bounds for two colour components, set by updateStatus according to the format.
     */
    public int[] maxs = new int[2];
    /**
     * Lower bounds matching maxs, also set by updateStatus.
     */
    public int[] mins = new int[2];
    /**
     * True for the new colour format; false only when the function schema's standard code is
     * colour_data.
     */
    public boolean isNewColorData;

    public StringLightDpParseBean() {
    }

    public StringLightDpParseBean(String name, Object dps, SchemaBean schemaBean, String iconUrl, HashMap<String,String> displayMsg) {
        super(name, dps, schemaBean, iconUrl);
        StringSchemaBean stringSchemaBean = JSON.parseObject(schemaBean.getProperty(), StringSchemaBean.class);
        maxlen = stringSchemaBean.getMaxlen();
        this.mDisplayMsg = displayMsg;
        updateStatus();
    }

    public StringLightDpParseBean(String name, Object dps, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String iconUrl, HashMap<String,String> displayMsg) {
        this(name, dps, schemaBean, iconUrl, displayMsg);
        // The function schema is assigned only after the delegated constructor has already run
        // updateStatus, so the status is computed again to take it into account.
        this.functionSchemaBean = functionSchemaBean;
        // 更新dp值
        updateStatus();
    }

    @Override
    public int getMaxLen() {
        return maxlen;
    }


    @Override
    public boolean isNewColorData() {
        return isNewColorData;
    }

    @Override
    public float[] getColorCurrent() {
        return colorCurrent;
    }

    @Override
    public int[] getColorMax() {
        return maxs;
    }


    @Override
    public int[] getColorMin() {
        return mins;
    }


    @Override
    public String getStringColorHSV(float[] colorF,int[] colorArray){
        if (!isNewColorData) {
           // Old format: both the float HSV values and the int array go to hsvToString. The new
           // format encodes only the int array.
           return ColorDataUtil.hsvToString(colorF, colorArray);
        } else {
            return ColorDataUtil.intsToString(colorArray);
        }
    }



    @Override
    public String getDps() {
        JSONObject result = new JSONObject();
        try {
            // 处理功能码映射dpId
            if (functionSchemaBean != null) {
                String stemp = functionSchemaBean.strategyValue;
                if (!TextUtils.isEmpty(stemp)) {
                    // Each '$' in the template is replaced by the raw current value, e.g.
                    // {"c":"$"} with value 00ff becomes {"c":"00ff"}.
                    stemp = stemp.replace("$", (String) getCurDpValue());
                    JSONObject value = new JSONObject(stemp);
                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {
                            // Related dp id values must be Integer here, since they are cast
                            // before being turned into strings.
                            String dpId = String.valueOf((Integer) functionSchemaBean.relationDpIdMaps.get(key));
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
            return "";
        }
        return result.toString();
    }


    @Override
    public String getDps(Object value) {

        JSONObject result = new JSONObject();
        try {
            // 处理功能码映射dpId
            if (functionSchemaBean != null) {
                String stemp = functionSchemaBean.strategyValue;
                if (!TextUtils.isEmpty(stemp)) {
                    // The given value must be a String and is inserted into the template as it
                    // stands, without JSON escaping.
                    stemp = stemp.replace("$", (String) value);
                    JSONObject jsonValue = new JSONObject(stemp);
                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {
                            String dpId = String.valueOf((Integer) functionSchemaBean.relationDpIdMaps.get(key));
                            if (!TextUtils.isEmpty(dpId) && jsonValue.opt(key) != null) {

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
        // The status is reset to an empty string whatever the current value is.
        String codeValue = "";
        setStatus(codeValue);
        isNewColorData = true;
        if (functionSchemaBean != null && !TextUtils.isEmpty(functionSchemaBean.standardCode)) {
            if ("colour_data".equals(functionSchemaBean.standardCode)) {
                isNewColorData = false;
            }
        }
        // A null or empty value leaves the ranges and colorCurrent unchanged.
        String digital = (String) getCurDpValue();
        if (!TextUtils.isEmpty(digital)) {
            if (isNewColorData) {
                maxs[0] = 1000;
                maxs[1] = 1000;
                mins[0] = 0;
                mins[1] = 10;
                // New-format values shorter than 12 characters keep the previous colorCurrent;
                // longer ones are parsed by parseNewColor.
                if (digital.length()>=12){
                    colorCurrent = ColorDataUtil.parseNewColor(digital);
                }
            } else {
                maxs[0] = 255;
                maxs[1] = 255;
                mins[0] = 0;
                mins[1] = 27;
                // Old-format values need at least 14 characters before parseOldColor is called.
                if (digital.length()>=14){
                    colorCurrent = ColorDataUtil.parseOldColor(digital);
                }
            }
        }
    }
}
