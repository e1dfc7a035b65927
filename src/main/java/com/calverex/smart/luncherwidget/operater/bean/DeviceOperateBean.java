/*
 * Holds the switch state of a device or group for the widget, derived from the product's shortcut
 * definition and the current dp map. update picks either the shortcut's list of switch dps or its
 * single switch dp, and copies their current values into a MultiSwitchDpOperateBean. The other
 * methods read switch status and dp ids from that bean.
 */
package com.calverex.smart.luncherwidget.operater.bean;

import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeviceOperateBean {

    /**
     * SWITCH_NONE means no switch dp is defined, SWITCH_ON means at least one switch dp is true,
     * and SWITCH_OFF means none is.
     */
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    private MultiSwitchDpOperateBean mSwitchDpOperateBean;

    private int getSwitchStatus() {
        if (mSwitchDpOperateBean == null) {
            return SWITCH_NONE;
        }
        return mSwitchDpOperateBean.getCurSwitchValue() ? SWITCH_ON : SWITCH_OFF;
    }

    public String getSwitchDpId() {
        if (mSwitchDpOperateBean != null){
            List<Integer> switchDps = mSwitchDpOperateBean.getDpIdList();
            if (switchDps != null && !switchDps.isEmpty()) {
                // The ids come from a HashMap, so "first" follows hash order, not the order of the
                // shortcut's switch list.
                return switchDps.get(0).toString();
            }
        }
        return "";
    }

    public MultiSwitchDpOperateBean getSwitchDpOperateBean() {
        return mSwitchDpOperateBean;
    }

    public boolean isDeviceClose() {
        // False both when any switch is on and when there is no switch bean.
        return getSwitchStatus() == SWITCH_OFF;
    }

    public DeviceOperateBean(ProductBean productBean, Map<String, Object> dpMap) {
        update(productBean, dpMap);
    }

    public void update(ProductBean productBean, Map<String, Object> dpMap) {
        if (productBean == null) {
            // On a null product, schema, shortcut or dp map, update returns without touching
            // mSwitchDpOperateBean, so any earlier switch state is kept; when called from the
            // constructor it stays null.
            return;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        ProductBean.Shortcut shortCutBean = productBean.getShortcut();
        if (null == schemaInfo || null == shortCutBean || null == dpMap) {
            return;
        }

        List<Integer> switchDps = shortCutBean.getSwitchDps();
        // The switch list takes priority over the single switch dp. For example, switch dps [1, 2]
        // with dp map {"1":true,"2":false,"3":5} give the switch map {"1":true,"2":false}; ids
        // missing from dpMap are stored with a null value.
        if (switchDps != null && switchDps.size() > 0) {
            List<Object> oldSubValueList = new LinkedList<>();
            Map<String, Object> curDpMap = new HashMap<>();
            for (Integer switchDp : switchDps) {
                oldSubValueList.add(switchDp);
                Object value = dpMap.get(String.valueOf(switchDp));
                curDpMap.put(String.valueOf(switchDp), value);
            }
            mSwitchDpOperateBean = new MultiSwitchDpOperateBean(curDpMap);
        } else if (shortCutBean.getSwitchDp() > 0) {
            //单开关
            Map<String, Object> curDpMap = new HashMap<>();
            // The single switch dp is used only when its id is above 0; for example, switch dp 20
            // gives a map holding just the key "20".
            Object value = dpMap.get(String.valueOf(shortCutBean.getSwitchDp()));
            curDpMap.put(String.valueOf(shortCutBean.getSwitchDp()), value);
            mSwitchDpOperateBean = new MultiSwitchDpOperateBean(curDpMap);
        } else {
            // When neither form is defined the switch bean is cleared, so getSwitchStatus reports
            // SWITCH_NONE.
            mSwitchDpOperateBean = null;
        }

    }


}
