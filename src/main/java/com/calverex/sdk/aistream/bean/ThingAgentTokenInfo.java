/*
 * Holds the agent token, a nested business configuration and a map of extra parameters, exposed
 * through plain getters, setters and constructors with no validation. BizConfig groups an integer
 * code with two lists of strings, named for sent and received data. Every field is assigned by
 * reference, so lists and maps passed in are stored as given, not copied.
 */
package com.calverex.sdk.aistream.bean;

import java.util.List;
import java.util.Map;

public class ThingAgentTokenInfo {
    /**
     * Defaults to an empty string, so a default-built object returns non-null here; the setter and
     * the two-argument constructor store null if given it.
     */
    private String agentToken = "";
    private BizConfig bizConfig;

    /**
     * Stays null unless setExtParams is called, since neither constructor sets it.
     */
    private Map<String, Object> extParams;

    public String getAgentToken() {
        return agentToken;
    }

    public BizConfig getBizConfig() {
        return bizConfig;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setAgentToken(String agentToken) {
        this.agentToken = agentToken;
    }

    public void setBizConfig(BizConfig bizConfig) {
        this.bizConfig = bizConfig;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public ThingAgentTokenInfo() {
    }

    public ThingAgentTokenInfo(String agentToken, BizConfig bizConfig) {
        this.agentToken = agentToken;
        this.bizConfig = bizConfig;
    }

    /**
     * bizCode starts at 0 and both lists stay null until set; later changes the caller makes to a
     * passed list show through the getters.
     */
    public static class BizConfig {
        private int bizCode = 0;
        private List<String> sendData;
        private List<String> revData;

        public int getBizCode() {
            return bizCode;
        }

        public List<String> getSendData() {
            return sendData;
        }

        public List<String> getRevData() {
            return revData;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public void setSendData(List<String> sendData) {
            this.sendData = sendData;
        }

        public void setRevData(List<String> revData) {
            this.revData = revData;
        }

        public BizConfig() {
        }

        public BizConfig(int bizCode, List<String> sendData, List<String> revData) {
            this.bizCode = bizCode;
            this.sendData = sendData;
            this.revData = revData;
        }
    }
}
