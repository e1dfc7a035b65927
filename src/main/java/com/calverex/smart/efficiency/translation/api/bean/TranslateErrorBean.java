package com.calverex.smart.efficiency.translation.api.bean;

/**
 * An error of a running translation context.
 */
public class TranslateErrorBean {
    public String contextId;
    public Integer code;
    public String message;
}
