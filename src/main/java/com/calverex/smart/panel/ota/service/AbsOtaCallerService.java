/*
 * Abstract micro service that launches OTA for a device and tells whether OTA is supported for a
 * device or available at all. It also opens the OTA page.
 */
package com.calverex.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsOtaCallerService extends MicroService {
    public abstract void startOta(Context context, String devId, boolean isCameraDev);

    public abstract boolean isOtaSupported(String devId);

    public abstract boolean isOtaAvailable();

    public abstract void openOtaPage(Activity activity);
}
