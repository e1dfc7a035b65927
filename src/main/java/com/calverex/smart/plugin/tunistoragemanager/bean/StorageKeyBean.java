package com.calverex.smart.plugin.tunistoragemanager.bean;

/**
 * Names the stored value.
 */
public class StorageKeyBean {
    public String key;
}
