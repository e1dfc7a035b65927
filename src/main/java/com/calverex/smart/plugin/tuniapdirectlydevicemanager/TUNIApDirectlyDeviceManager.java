/*
 * Plugin method that checks a device id and then asks ApDirectlyDeviceRepository for that device's
 * time-zone config. The repository tries the network first and falls back to the copy it saved for
 * that device earlier. Along the way it writes the config into the device's meta. If the
 * repository reports a failure, it goes to the error channel as ATOP_REQUEST_ERROR with the
 * underlying code and message.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.repository.ApDirectlyDeviceRepository;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IThingDataCallback;

public class TUNIApDirectlyDeviceManager extends ThingBaseUniPlugin implements ITUNIApDirectlyDeviceManagerSpec {

    public TUNIApDirectlyDeviceManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    @WorkerThread
    public void getLocalDeviceConfigWithDevId(@NonNull Param param,
                                              ITUNIChannelCallback<ThingPluginResult> rnCallback,
                                              ITUNIChannelCallback<ThingPluginResult> error) {
        // An empty or null devId is reported as INCORRECT_PARAM and no request is made.
        if (TextUtils.isEmpty(param.devId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // A new repository is built for each call; it holds no fields, and the per-device fallback
        // copy lives in preferences keyed by device id.
        ApDirectlyDeviceRepository repository = new ApDirectlyDeviceRepository();
        repository.fetchTimeZone(param.devId, new IThingDataCallback<DevTimeZoneBean>() {
            @Override
            public void onSuccess(DevTimeZoneBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Fetch failures reach this when the network request fails and no usable cached
                // entry exists.
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.ATOP_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }
}
