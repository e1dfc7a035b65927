package com.calverex.smart.device.list.api.bean;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * What the device list service hands its blocks with "device_list_provider_created": the list's
 * context and owner, its config and how many list instances are up.
 */
public class ProviderState {
    public final Context mContext;
    public final LifecycleOwner mLifecycleOwner;
    public final DeviceListConfig mConfig;
    public final int mInstanceCount;

    public ProviderState(Context context, LifecycleOwner lifecycleOwner, DeviceListConfig config, int instanceCount) {
        mContext = context;
        mLifecycleOwner = lifecycleOwner;
        mConfig = config;
        mInstanceCount = instanceCount;
    }
}
