package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether each field of an infrared sub-device is shown in the device list, kept in memory for
 * this run; a field is shown until it is switched off. Changes are reported to the listener.
 */
public class InfraredSubDevDisplayImpl implements IInfraredSubDevDisplayManager {

    private final Map<String, Boolean> settings = new ConcurrentHashMap<>();
    private OnInfraredSubDevDisplaySettingsListener listener;

    private static String key(Long devId, String fieldName) {
        return devId + "/" + fieldName;
    }

    @Override
    public void saveDisplayName(Long devId, String fieldName) {
        setDisplayEnabled(devId, fieldName, true);
    }

    @Override
    public boolean isDisplayEnabled(Long devId, String fieldName) {
        Boolean enabled = settings.get(key(devId, fieldName));
        return enabled == null || enabled;
    }

    @Override
    public void setDisplayEnabled(Long devId, String fieldName, Boolean enable) {
        if (devId == null || fieldName == null || enable == null) {
            if (listener != null) {
                listener.onDisplayFailed(devId, fieldName);
            }
            return;
        }
        settings.put(key(devId, fieldName), enable);
        if (listener != null) {
            listener.onDisplayChanged(devId, fieldName, enable);
        }
    }

    @Override
    public void setDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        settings.clear();
        listener = null;
    }
}
