/*
 * Collects the data points parsed from one response together with a response type, and prints them
 * for logging.
 */
package com.tuya.smart.ble.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;

import java.util.ArrayList;
import java.util.List;

public class BLEDpResponseBean {
    List<BLEDpBean> dpList = new ArrayList<>(); // 支持解析到 多个DP
    int type;

    public List<BLEDpBean> getDpList() {
        return dpList;
    }

    public void setDpList(List<BLEDpBean> dpList) {
        this.dpList = dpList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Appends each data point's toString back to back with no separator, then the type, as in
        // DpResponseBean{DpBean{...}DpBean{...}type=2}. dpList must not be null, so
        // setDpList(null) makes this throw.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("DpResponseBean{");
        if (!dpList.isEmpty()) {
            for (BLEDpBean bean : dpList) {
                stringBuffer.append(bean.toString());
            }
        }
        stringBuffer.append("type=");
        stringBuffer.append(type);

        stringBuffer.append('}');
        return stringBuffer.toString();
    }
}
