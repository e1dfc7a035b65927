/*
 * Abstract MicroService contract for a device's plugin panel, keyed by device id: calls to open,
 * close and refresh it, plus checks for support, online state and plugin control.
 */
package com.calverex.smart.control.plug.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginControlService extends MicroService {

    public abstract void openPluginPanel(@NonNull Context context, @NonNull String devId);
    public abstract void closePluginPanel(@NonNull Context context, @NonNull String devId);
    public abstract void refreshPluginPanel(@NonNull Context context, @NonNull String devId);
    public abstract boolean isPluginSupported(@NonNull String devId);
    public abstract boolean isPluginOnline(@NonNull String devId);
    public abstract boolean hasPluginControl(@NonNull String devId);
}
