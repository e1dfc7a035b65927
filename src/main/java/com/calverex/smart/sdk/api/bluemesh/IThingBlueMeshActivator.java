package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

/**
 * One run of adding found devices to a Bluetooth mesh: started and stopped by its owner, and given
 * more devices while it runs.
 */
public interface IThingBlueMeshActivator {

    void startActivator();

    void stopActivator();

    /** Adds devices found after the start to this run. */
    void append(List<SearchDeviceBean> devices);
}
