/*
 * Plugin that answers two channel requests. One reports the usability mini-app settings read
 * through CubeBizDynamicUtil. The other asks the device info SDK for a device's detail info and
 * converts the answer with TUNIDeviceDetailinfoConvertUtils before replying. The SDK manager is
 * created on the first detail request, kept in a field for later requests, and released when the
 * container is destroyed.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.CubeConfigRes;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoReq;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.utils.CubeBizDynamicUtil;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.utils.TUNIDeviceDetailinfoConvertUtils;

public class TUNIDeviceDetailInfoManager extends ThingBaseUniPlugin implements ITUNIDeviceDetailInfoManagerSpec {

    public TUNIDeviceDetailInfoManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * Reads both config values on each call and sends the result through the success callback.
     */
    public void getDeviceDetailCubeConfig(ITUNIChannelCallback<ThingPluginResult<CubeConfigRes>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CubeConfigRes configRes = new CubeConfigRes();
        configRes.isSupport = CubeBizDynamicUtil.isSupportUsabilityMiniApp();
        configRes.miniAppUrl = CubeBizDynamicUtil.getMiniAppUrl();
        TUNIResultUtil.sendSuccessData(callback, configRes);
    }

    /**
     * A null request or an empty deviceId is rejected through errorCallback with
     * DEVICEKIT_DEVICE_ID_INVALID, and nothing else happens. Otherwise the reply arrives later,
     * from the SDK callback, through the success callback.
     */
    @WorkerThread
    public void getDeviceDetailInfo(@NonNull DeviceDetailInfoReq param, ITUNIChannelCallback<ThingPluginResult<DeviceDetailInfoResp>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (param == null || TextUtils.isEmpty(param.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return ;
        }

        // Creates the manager on first use, and creates it again after onContainerDestroy has
        // cleared the field.
        if (mIDeviceDetailInfoManager == null) {
            mIDeviceDetailInfoManager = ThingDeviceInfoKit.getNewDeviceDetailInfoManager();
        }

        mIDeviceDetailInfoManager.getDeviceDetailInfo(param.deviceId, new DeviceDetailInfoCallback() {
            @Override
            public void onDeviceDetailInfoResult(DeviceDetailInfo info) {
                TUNIResultUtil.sendSuccessData(callback, TUNIDeviceDetailinfoConvertUtils.convertDeviceDetailInfo(info));
            }
        });
    }

    /**
     * SDK manager shared by all detail requests; it is null until the first request and null again
     * after container destroy.
     */
    private IDeviceDetailInfoManager mIDeviceDetailInfoManager;

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Calls onDestroy on the manager before dropping it, so a later request starts with a
        // fresh instance.
        if (mIDeviceDetailInfoManager != null) {
            mIDeviceDetailInfoManager.onDestroy();
            mIDeviceDetailInfoManager = null;
        }
    }

}
