/*
 * Plain bean describing one opened mini app: entry code, id, name, int type, version, a params
 * map, a long timestamp and a url. Every field has a getter and a setter that store and return the
 * value without any checks.
 */
package com.zenlanex.smart.gzlminiapp.open.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class MiniAppOpenInfo {
    private String entryCode; //入口标识code
    private String miniprogramId;
    private String miniprogramName;
    /**
     * An int field, so it reads 0 until setMiniprogramType is called.
     */
    private int miniprogramType;
    private String miniprogramVersion;
    /**
     * setParams stores the map reference itself and getParams returns that same reference, so a
     * caller who changes the map also changes this bean.
     */
    private Map<String, Object> params;

    /**
     * A long field that reads 0 until set; nothing here fixes its unit.
     */
    private long timestamp;
    private String url;

    public String getEntryCode() {
        return entryCode;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public String getMiniprogramName() {
        return miniprogramName;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public void setMiniprogramName(String miniprogramName) {
        this.miniprogramName = miniprogramName;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
