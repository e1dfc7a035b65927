/*
 * Callback pair for a device id and field name: one reports the new display flag, the other
 * reports a failure.
 */
package com.calverex.smart.commonbiz.api.infrared;

public interface OnInfraredSubDevDisplaySettingsListener {

    void onDisplayChanged(Long devId, String fieldName, Boolean display);

    void onDisplayFailed(Long devId, String fieldName);
}
