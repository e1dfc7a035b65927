/*
 * Callbacks for hiding an operation tab and opening the cloud.
 */
package com.tuya.smart.camera.blackpanel.fragment;

@Deprecated
public interface CloudPlatformInteractive {
    void isHideOperaTab(boolean isNetworkAvailable);

    void gotoCloudCallback();
}
