/*
 * Two argument-less notifications: onSmartUpdateListener and onCollectionsUpdateListener.
 */
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {

    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}
