/*
 * Assembles the fields of one API request, including its signature, from a ThingApiParams when the
 * object is constructed. The constructor copies the API name and version into a and v and takes et
 * from ThingApiParams.getDevaultEtVersion. It then calls initSign, which merges the URL parameters
 * and request body with a time entry and passes that map to the signature manager. getT fills t
 * lazily, so the time that goes into the signed map is the same value that getT returns later.
 */
package com.calverex.smart.android.network.bean;

import com.tuya.sdk.network.TuyaApiSignManager;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.util.TimeStampManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiBean {
    public String a;
    public String et;
    public String params;
    public String requestId;
    public String sign;
    public long t;
    public String v;

    public ThingApiParams apiParams;
    public ApiBean(ThingApiParams tuyaApiParams) {
        apiParams = tuyaApiParams;
        a = apiParams.getApiName();
        v = apiParams.getApiVersion();
        et = ThingApiParams.getDevaultEtVersion();
        // apiParams must be assigned before this call, because initSign reads it.
        sign = initSign();
    }

    private String initSign(){
        Map urlParams = apiParams.getUrlParams();
        // ConcurrentHashMap rejects null keys and values, so a null entry in the URL parameters or
        // the request body makes construction throw NullPointerException.
        ConcurrentHashMap signMap = new ConcurrentHashMap(urlParams);
        requestId = (String) urlParams.get("requestId");
        Map requestBody = apiParams.getRequestBody();
        // A body entry replaces a URL parameter with the same key.
        signMap.putAll(requestBody);

        // This is the first getT call, so it fixes t; any existing "time" key is overwritten with
        // it.
        signMap.put("time", String.valueOf(getT()));

        params = (String) signMap.get("postData");

        String sign = TuyaApiSignManager.generateSignature(signMap, apiParams);

        return sign;
    }

    public String getA() {
        return a;
    }

    public String getEt() {
        return et;
    }

    public String getParams() {
        return params;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSign() {
        return sign;
    }

    public long getT() {
        // Zero means not yet fetched. After setT(0), the next call fetches a new timestamp, but
        // sign keeps the value computed at construction.
        if(t == 0){
            t = TimeStampManager.instance().getCurrentTimeStamp(); 
        }
        return t;
    }

    public String getV() {
        return v;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setV(String v) {
        this.v = v;
    }
}
