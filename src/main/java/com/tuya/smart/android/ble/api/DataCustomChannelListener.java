package com.tuya.smart.android.ble.api;

import java.util.Map;

/**
 * Adapter whose onSuccess does nothing. Subclasses must still handle finished data maps, progress
 * updates and onFail.
 */
public abstract class DataCustomChannelListener implements DataChannelListener{
    @Override
    public void onSuccess(String result) {

    }

    public abstract void onDataFinish(Map<String,Object> data);
    public abstract void onProgress(int process);
}
