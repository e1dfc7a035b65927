package com.tuya.smart.android.mvp.bean;

/**
 * Marks a data bean that the network layer parses from a response.
 */
public interface IBean {
}
