/*
 * Pairs an int array with a string-keyed value map. The setters store the given references as they
 * are. toString prints the array's contents through Arrays.toString, or "null" while it is unset.
 */
package com.tuya.smart.camera.camerasdk.bean;

import java.util.Arrays;
import java.util.Map;

public class DeviceInfoBean {
    private int[] dps;
    private Map<String, Object> dpMap;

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
        return "DeviceInfoBean{" +
                "dps=" + Arrays.toString(dps) +
                ", dpMap=" + dpMap +
                '}';
    }
}
