package com.calverex.smart.plugin.tunistoragemanager.bean;

/**
 * A key and the value to store under it.
 */
public class StorageDataBean {
    public String key;
    public String data;
}
