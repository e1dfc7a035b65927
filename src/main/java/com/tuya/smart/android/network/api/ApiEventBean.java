/*
 * Plain mutable holder with one getter and setter per field, twelve fields and no checks, so each
 * field stays null or false until set.
 */
package com.tuya.smart.android.network.api;

/** One API call's outcome and timing (milliseconds, as text), which the call's event listener hands to the API event listeners. */
public class ApiEventBean {
    /**
     * api and apiVersion together name the call that the event is about.
     */
    private String api;
    private String apiVersion;
    private boolean success;
    /**
     * Nothing here ties the error fields to success; read isSuccess before relying on them.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Each timing is a String, so a reader parses it and allows for null; "120" means 120 ms.
     */
    private String useTime;
    private String allTime;
    private String domainTime;
    private String connectTime;
    private String tlsTime;
    /**
     * ip and quic default to false; like success, their getters take the is prefix, so bean
     * mappers see the properties as ip and quic.
     */
    private boolean ip;
    private boolean quic;

    public String getApi() { return api; }
    public void setApi(String api) { this.api = api; }
    public String getApiVersion() { return apiVersion; }
    public void setApiVersion(String apiVersion) { this.apiVersion = apiVersion; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getUseTime() { return useTime; }
    public void setUseTime(String useTime) { this.useTime = useTime; }
    public String getAllTime() { return allTime; }
    public void setAllTime(String allTime) { this.allTime = allTime; }
    public String getDomainTime() { return domainTime; }
    public void setDomainTime(String domainTime) { this.domainTime = domainTime; }
    public String getConnectTime() { return connectTime; }
    public void setConnectTime(String connectTime) { this.connectTime = connectTime; }
    public String getTlsTime() { return tlsTime; }
    public void setTlsTime(String tlsTime) { this.tlsTime = tlsTime; }
    public boolean isIp() { return ip; }
    public void setIp(boolean ip) { this.ip = ip; }
    public boolean isQuic() { return quic; }
    public void setQuic(boolean quic) { this.quic = quic; }
}
