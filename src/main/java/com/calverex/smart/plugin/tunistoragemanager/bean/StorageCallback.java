package com.calverex.smart.plugin.tunistoragemanager.bean;

/**
 * A stored value read for the mini app.
 */
public class StorageCallback {
    public String data;
}
