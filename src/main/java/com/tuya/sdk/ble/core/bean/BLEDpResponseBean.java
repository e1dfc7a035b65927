/*
 * Holds a type code and a list of BLEDpBean entries; the list starts empty, and setDpList swaps in
 * the caller's own list.
 */
package com.tuya.sdk.ble.core.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;

import java.util.ArrayList;
import java.util.List;

public class BLEDpResponseBean {

    public List<BLEDpBean> dpList= new ArrayList<>();
    public int type;

    public List<BLEDpBean> getDpList() {
        return dpList;
    }

    public int getType() {
        return type;
    }

    public void setDpList(List<BLEDpBean> dpList) {
        this.dpList = dpList;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each entry's own toString is appended directly with no separator between entries, and the
     * type comes last.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DpResponseBean{");
        if (!dpList.isEmpty()) {
            for (BLEDpBean dpBean : dpList) {
                stringBuilder.append(dpBean.toString());
            }
        }
        stringBuilder.append("type=").append(type).append("}");
        return stringBuilder.toString();
    }
}
