/*
 * Holds one answer as data. The first six fields match the keys of the JSON shown above. api, v,
 * formCache and the two times are not among those keys and are set through their setters.
 */
package com.calverex.smart.android.network.http;

/**
 * The cloud's answer to one API call: {"success":true,"result":...,"t":...,"status":"ok"} or
 * {"success":false,"errorCode":"...","errorMsg":"...","t":...,"status":"error"}.
 */
public class BusinessResponse {
    private boolean success;
    /**
     * Typed Object because its content depends on the producer: FusionBusiness stores the raw
     * answer text here, while ParseHelper also reads a JSONObject or JSONArray from it and picks
     * named fields only from a JSONObject.
     */
    private Object result;
    private long t;
    private String status;
    /**
     * Public as well as behind accessors, so code may read or set them either way.
     */
    public String errorCode;
    public String errorMsg;
    private String api;
    private String v;
    private boolean formCache;
    private long apiRequestTime;
    private long apiResopnseTime;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    /** The server's time of the answer, in ms. */
    public long getTimestamp() {
        return t;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /** True when the answer came from the request cache instead of the cloud. */
    public boolean isFormCache() {
        return formCache;
    }

    public void setFormCache(boolean formCache) {
        this.formCache = formCache;
    }

    public long getApiRequestTime() {
        return apiRequestTime;
    }

    public void setApiRequestTime(long apiRequestTime) {
        this.apiRequestTime = apiRequestTime;
    }

    public long getApiResopnseTime() {
        return apiResopnseTime;
    }

    public void setApiResopnseTime(long apiResopnseTime) {
        this.apiResopnseTime = apiResopnseTime;
    }
}
