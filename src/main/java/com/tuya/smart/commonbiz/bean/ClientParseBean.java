/*
 * Turns a product's shortcut configuration and the device's current data-point values into parsed
 * data-point beans. update reads the product's shortcut and schema info and builds a
 * schema-extension map keyed by id. It then rebuilds the switch bean, the display list and the
 * quick-operation list. getDpParseBeanList picks a DpParseBean subtype from each schema type and
 * names the bean from a custom name, a shortcut message or the raw key. The switch getters report
 * on or off from the switch bean. When shortcut or schema info is missing, update returns early
 * and keeps the earlier lists and switch bean.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.ShortCutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.calverex.smart.businessinject.BusinessInjectManager;

public class ClientParseBean implements IClientParseBean<DpParseBean, DpParseBean> {

    private static final String TAG = "ClientParseBean";
    /**
     * The three values getSwitchStatus returns: no switch data point, on, and off.
     */
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    /**
     * Null when the shortcut names no switch data point; hasSwitch reports exactly whether it is
     * set.
     */
    private MultiSwitchDpParseBean mSwitchDpParseBean;
    /**
     * Null until a non-empty displayDps list is seen. A later update with no display ids clears
     * the list in place instead of nulling it.
     */
    private List<DpParseBean> dpDisplayBeanList;
    /**
     * Null until a non-empty quickOpDps list is seen. A later update with no quick-operation ids
     * clears the list in place.
     */
    private List<DpParseBean> dpOperateBeanList;

    /**
     * Custom names keyed by id string; a non-empty entry overrides the shortcut message name.
     */
    private Map<String, String> dpNameMap;

    /**
     * Standard function schemas for the product. The previous value is kept when the cache returns
     * no config.
     */
    private List<ProductStandardConfig.FunctionSchemaBean> functionSchemaBeans;

    public ClientParseBean(ProductBean productBean, Map<String, Object> schemaMap, Map<String, String> dpNameMap) {
        // All parsing goes through update, so construction and later refreshes follow the same
        // path.
        update(productBean, schemaMap, dpNameMap);
    }

    /**
     * 更新数据
     *
     * @param productBean
     * @param dpNameMap
     */
    @Override
    public void update(ProductBean productBean, Map<String, Object> schemaMap, Map<String, String> dpNameMap) {
        // Stored before the early return, so custom names are updated even when no list is
        // rebuilt.
        this.dpNameMap = dpNameMap;
        ShortCutBean shortCutBean = null;
        ProductBean.SchemaInfo schemaInfo = null;
        if (productBean != null) {
            shortCutBean = productBean.getShortcut();
            schemaInfo = productBean.getSchemaInfo();
            ProductStandardConfig productStandardConfig = BusinessInjectManager.getInstance().getDeviceCoreCache().getStandardProductConfig(productBean.getId());
            if (productStandardConfig != null) {
                functionSchemaBeans = productStandardConfig.functionSchemaList;
            }
        }
        // Without both shortcut and schema info, the switch bean and both lists stay as they were.
        if (shortCutBean == null || schemaInfo == null) {
            return;
        }

        Map<String, SchemaExt> schemaExtMap = new HashMap<>();
        // A null parse result leaves the map empty, and every data point then gets the input type
        // "plain".
        List<SchemaExt> ret = JSON.parseArray(schemaInfo.getSchemaExt(), SchemaExt.class);
        if (ret != null) {
            for (SchemaExt schemaExt : ret) {
                // Keys are decimal id strings, so they match the id strings used in the shortcut
                // lists.
                schemaExtMap.put(String.valueOf(schemaExt.getId()), schemaExt);
            }
        }
        Map<String, SchemaBean> mSchemaMap = schemaInfo.getSchemaMap();

        // The switch bean is rebuilt before the lists, from the switch ids and their current
        // values.
        updateSwitchDp(shortCutBean, mSchemaMap, schemaMap);
        HashMap<String, String> shortcutDisplayMsgs = shortCutBean.getDisplayMsgs();
        List<String> quickOpDps = shortCutBean.getQuickOpDps();
        List<String> displayDps = shortCutBean.getDisplayDps();
        // A missing or empty id list clears the previous list; a list that is still null stays
        // null.
        if (displayDps != null && !displayDps.isEmpty()) {
            setDpDisplayBeanList(getDpParseBeanList(mSchemaMap, schemaExtMap, schemaMap, shortcutDisplayMsgs, displayDps));
        } else if (dpDisplayBeanList != null) {
            dpDisplayBeanList.clear();
        }
        if (quickOpDps != null && !quickOpDps.isEmpty()) {
            setDpParseBeanList(getDpParseBeanList(mSchemaMap, schemaExtMap, schemaMap, shortcutDisplayMsgs, quickOpDps));
        } else if (dpOperateBeanList != null) {
            dpOperateBeanList.clear();
        }

    }

    private void updateSwitchDp(ShortCutBean shortcutBean, Map<String, SchemaBean> mSchemaMap, Map<String, Object> schemaMap) {
        if (shortcutBean != null) {
            List<Integer> switchDpIdList = shortcutBean.getSwitchDps();
            // A non-empty multi-switch list takes precedence over the single switchDp; a single id
            // of zero or less means no switch.
            if (switchDpIdList != null && switchDpIdList.size() > 0) {
                List<Integer> dpIdList = new LinkedList<>();
                Map<String, Object> curDpValueMap = new HashMap<>();
                Object currentDpValue;

                // With a null value map, the bean is still built, from an empty map, so hasSwitch
                // returns true while no values are known.
                if (schemaMap != null) {
                    for (Integer id : switchDpIdList) {
                        dpIdList.add(id);
                        // A missing id is stored with a null value, not skipped. For example,
                        // switch ids [1, 2] with values {"1": true} give {"1": true, "2": null}.
                        currentDpValue = schemaMap.get(String.valueOf(id));
                        curDpValueMap.put(String.valueOf(id), currentDpValue);
                    }
                }
                mSwitchDpParseBean = new MultiSwitchDpParseBean(curDpValueMap);
            } else if (shortcutBean.getSwitchDp() > 0) {
                Map<String, Object> curDpValueMap = new HashMap<>();
                Object currentDpValue;

                if (schemaMap != null) {
                    currentDpValue = schemaMap.get(String.valueOf(shortcutBean.getSwitchDp()));
                    curDpValueMap.put(String.valueOf(shortcutBean.getSwitchDp()), currentDpValue);
                }
                mSwitchDpParseBean = new MultiSwitchDpParseBean(curDpValueMap);
            } else {
                mSwitchDpParseBean = null;
            }
        } else {
            mSwitchDpParseBean = null;
        }
    }

    /**
     * 根据dpcode列表，获取Device属性列表
     *
     * @param schemaMap
     * @param schemaExtMap
     * @param dpList
     * @return
     */
    private List<DpParseBean> getDpParseBeanList(Map<String, SchemaBean> schemaMap, Map<String, SchemaExt> schemaExtMap, Map<String, Object> dpValueMap, HashMap<String, String> shortcutDisplayMsgs, List<String> dpList) {
        List<DpParseBean> list = new ArrayList<>();

        // Always returns a list, never null.
        if (dpList == null || dpList.isEmpty()) {
            return list;
        }

        for (String id : dpList) {
            // Ids with no schema or no current value are skipped, so the result can be shorter
            // than dpList.
            SchemaBean bean = schemaMap.get(id);
            ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBeans(id);
            Object currentValue = dpValueMap.get(id);
            if (bean == null || currentValue == null) {
                continue;
            }

            // The name falls back in order: a non-empty dpNameMap entry, then the shortcut
            // message, then this key. For example, code "Temp_Set" with no names gives
            // "quickop_dp_temp_set".
            String schemaName = "quickop_dp_" + bean.getCode();
            schemaName = schemaName.toLowerCase();
            String dpName = "";
            if (shortcutDisplayMsgs != null) {
                dpName = shortcutDisplayMsgs.get(schemaName);
            }
            if (dpNameMap != null && dpNameMap.containsKey(id) && !TextUtils.isEmpty(dpNameMap.get(id))) {
                dpName = dpNameMap.get(id);
            }
            if (TextUtils.isEmpty(dpName)) {
                dpName = schemaName;
            }
            // The input type defaults to "plain" unless a schema extension exists for the id.
            String inputType = "plain";
            SchemaExt ext = schemaExtMap.get(id);
            if (ext != null) {
                inputType = ext.getInputType();
            }
            DpParseBean dpParseBean = null;

            // A schema type other than bool, enum, value or string produces no bean, so that id is
            // dropped.
            switch (bean.getSchemaType()) {
                case "bool":
                    dpParseBean = new BoolDpParseBean(id, currentValue, bean, functionSchemaBean,inputType, shortcutDisplayMsgs);
                    break;
                case "enum":
                    dpParseBean = new EnumDpParseBean(id, currentValue, bean, functionSchemaBean,inputType, shortcutDisplayMsgs);
                    break;
                case "value":
                    dpParseBean = new NumDpParseBean(id, currentValue, bean, functionSchemaBean, inputType,shortcutDisplayMsgs);
                    break;
                case "string":
                    String standardCode = bean.getCode();
                    // A non-empty standard code overrides the device's own code when the string
                    // parser is chosen.
                    if (functionSchemaBean != null && !TextUtils.isEmpty(functionSchemaBean.standardCode)) {
                        standardCode = functionSchemaBean.standardCode;
                    }
                    // colour_data and colour_data_v2 get the light parser; every other string data
                    // point gets the plain string parser.
                    switch (standardCode) {
                        case "colour_data":
                        case "colour_data_v2":
                            dpParseBean = new StringLightDpParseBean(id, currentValue, bean,functionSchemaBean, inputType,shortcutDisplayMsgs);
                            break;
                        default:
                            dpParseBean = new StringDpParseBean(id, currentValue, bean, functionSchemaBean,inputType, shortcutDisplayMsgs);
                            break;

                    }
                    break;
            }

            if (dpParseBean != null) {
                dpParseBean.setName(dpName);
                list.add(dpParseBean);
            }

        }
        return list;
    }

    private ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBeans(String dpId) {
        // Returns the first function schema whose relation map holds the id as an Integer value.
        // Map values compare by equals, so a Long 20 does not match id "20". A non-numeric id
        // makes Integer.valueOf throw NumberFormatException.
        if (functionSchemaBeans != null && functionSchemaBeans.size() > 0) {
            for (ProductStandardConfig.FunctionSchemaBean functionSchemaBean : functionSchemaBeans) {
                HashMap<String, Object> relationMap = functionSchemaBean.relationDpIdMaps;
                if (relationMap != null && relationMap.size() > 0) {
                    if (functionSchemaBean.relationDpIdMaps.containsValue(Integer.valueOf(dpId))) {
                        return functionSchemaBean;
                    }
                }
            }
        }
        return null;
    }

    private void setDpDisplayBeanList(List<DpParseBean> list) {
        dpDisplayBeanList = list;
    }

    private void setDpParseBeanList(List<DpParseBean> list) {
        dpOperateBeanList = list;
    }

    @Override
    public List<DpParseBean> getDpDisplayBeanList() {
        return dpDisplayBeanList;
    }

    @Override
    public List<DpParseBean> getDpParseBeanList() {
        return dpOperateBeanList;
    }

    @Override
    public String getSwitchDpId() {
        List<Integer> dpIds;
        if (mSwitchDpParseBean == null) {
            return "";
        } else {
            dpIds = mSwitchDpParseBean.getDpIdList();
            if (dpIds != null && !dpIds.isEmpty()) {
                return dpIds.get(0).toString();
            }
        }
        return "";
    }

    /**
     * 获取开关状态
     *
     * @return 0 设备无开关字段，1， 开， 2，关
     */
    @Override
    public int getSwitchStatus() {
        // No switch bean gives SWITCH_NONE; a bean whose current value is null counts as
        // SWITCH_OFF.
        if (mSwitchDpParseBean == null) {
            return SWITCH_NONE;
        }
        boolean isOn = false;
        Boolean curValue = mSwitchDpParseBean.getCurSwitchValue();
        if (curValue != null) {
            try {
                isOn = curValue;
            } catch (Exception e) {
            }
        }
        return (isOn ? SWITCH_ON : SWITCH_OFF);
    }

    @Override
    public boolean hasDpOperate() {
        return dpOperateBeanList != null && !dpOperateBeanList.isEmpty();
    }

    @Override
    public boolean hasSwitch() {
        return mSwitchDpParseBean != null;
    }

    @Override
    public boolean isDeviceClose() {
        // True only for SWITCH_OFF, so a device without a switch is never reported as closed.
        return getSwitchStatus() == SWITCH_OFF;
    }

    @Override
    public MultiSwitchDpParseBean getSwitchDpParseBean() {
        // Returns the internal bean, which is null when no switch is configured.
        return mSwitchDpParseBean;
    }
}
