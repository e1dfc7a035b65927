/*
 * Carries a device's dps as an int array and dpMap as a key-to-value map. The setters store the
 * given references as they are, with no copy or check.
 */
package com.tuya.cameralib.sdk.bean;

import java.util.Arrays;
import java.util.Map;

public class DeviceInfoBean {

    private int[] dps;
    private Map<String,Object> dpMap;

    public int[] getDps() {
        return dps;
    }

    public void setDps(int[] dps) {
        this.dps = dps;
    }

    public Map<String, Object> getDpMap() {
        return dpMap;
    }

    public void setDpMap(Map<String, Object> dpMap) {
        this.dpMap = dpMap;
    }


    @Override
    public String toString() {
        // Arrays.toString prints the array elements rather than its identity, and prints "null"
        // when dps is unset.
        return "DeviceInfoBean{" +
                "dps=" + Arrays.toString(dps) +
                ", dpMap=" + dpMap +
                '}';
    }

}
