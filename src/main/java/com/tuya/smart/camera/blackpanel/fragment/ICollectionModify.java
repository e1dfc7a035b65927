package com.tuya.smart.camera.blackpanel.fragment;

/**
 * Callback used to refresh a collection list after it changes.
 */
public interface ICollectionModify {
    /**
     * notify collection list
     */
    void notifyList();
}
