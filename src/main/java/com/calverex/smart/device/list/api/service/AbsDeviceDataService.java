package com.calverex.smart.device.list.api.service;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.OnDataMapperListener;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.data.IDataUpdateListener;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback;
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener;
import com.calverex.smart.device.list.api.listener.IDeviceDataListener;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Contract for the service that owns device data and lets callers register and unregister data,
 * mapper and minor-state listeners. Kept in Java so that its callers may read the data API both as
 * getDeviceDataApi() and as the property deviceDataApi.
 */
public abstract class AbsDeviceDataService extends MicroService {

    /**
     * Takes the lifecycle owner alongside the list config, so implementations can tie their work
     * to that lifecycle.
     */
    public abstract void initialize(Context context, DeviceListConfig deviceListConfig, LifecycleOwner lifecycleOwner);

    public abstract IDeviceDataApi getDeviceDataApi();

    public abstract void registerDataReadyCallback(OnDeviceDataReadyCallback callback);

    public abstract void unregisterDataReadyCallback(OnDeviceDataReadyCallback callback);

    public abstract void registerDataMapperListener(OnDataMapperListener<DeviceBean> listener);

    public abstract void unregisterDataMapperListener(OnDataMapperListener<DeviceBean> listener);

    /**
     * Listeners are keyed by the Class of the minor data type, so each listener only gets states
     * of its own type T.
     */
    public abstract <T> void registerMinorDataStateListener(Class<T> key, IMinorDataStateChangeListener<T> listener);

    public abstract <T> void unregisterMinorDataStateListener(Class<T> key, IMinorDataStateChangeListener<T> listener);

    /**
     * A single setter rather than add/remove, so it holds one update listener at a time.
     */
    public abstract void setDataUpdateListener(IDataUpdateListener dataUpdateListener);

    public abstract void addDeviceDataListener(IDeviceDataListener listener);

    public abstract void removeDeviceDataListener(IDeviceDataListener listener);
}
