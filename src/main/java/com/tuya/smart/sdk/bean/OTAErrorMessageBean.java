package com.tuya.smart.sdk.bean;

/**
 * The error message of a failed firmware upgrade that {@code IOtaListener.onFailureWithText}
 * hands on; its callers read no member of it.
 */
public class OTAErrorMessageBean {
}
