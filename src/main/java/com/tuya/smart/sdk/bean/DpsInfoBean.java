/*
 * Holds a dps string, a map of Long values keyed by string, and an int source. The constructor
 * sets only the first two, leaving dpsSource 0; the map is stored as passed, not copied, so caller
 * changes show through.
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DpsInfoBean {
    private String dps;
    private Map<String, Long> dpsTime;

    private int dpsSource;

    public DpsInfoBean(String dps, Map<String, Long> dpsTime) {
        this.dps = dps;
        this.dpsTime = dpsTime;
    }

    public String getDps() {
        return dps;
    }

    public int getDpsSource() {
        return dpsSource;
    }

    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setDpsSource(int dpsSource) {
        this.dpsSource = dpsSource;
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }
}
