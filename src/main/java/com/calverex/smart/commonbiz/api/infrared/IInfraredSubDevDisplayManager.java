package com.calverex.smart.commonbiz.api.infrared;

public interface IInfraredSubDevDisplayManager {

    void saveDisplayName(Long devId, String fieldName);

    boolean isDisplayEnabled(Long devId, String fieldName);

    void setDisplayEnabled(Long devId, String fieldName, Boolean enable);

    void setDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener);

    void release();

    /** Whether the home shows the infrared sub-device (the short name its callers use). */
    default boolean a(long homeId, String devId) {
        return isDisplayEnabled(homeId, devId);
    }
}
