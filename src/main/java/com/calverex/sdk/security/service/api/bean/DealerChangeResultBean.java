package com.calverex.sdk.security.service.api.bean;

/**
 * The cloud's answer to a channel code change: the code now bound.
 */
public class DealerChangeResultBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
