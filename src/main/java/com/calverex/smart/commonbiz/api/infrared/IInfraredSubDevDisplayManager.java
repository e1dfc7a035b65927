package com.calverex.smart.commonbiz.api.infrared;

public interface IInfraredSubDevDisplayManager {

    void saveDisplayName(Long devId, String fieldName);

    boolean isDisplayEnabled(Long devId, String fieldName);

    void setDisplayEnabled(Long devId, String fieldName, Boolean enable);

    void setDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener);

    void release();
}
