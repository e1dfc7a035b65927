/*
 * Implements IIotCardModel on top of two managers taken from DeviceBusinessDataManager: an IoT
 * card manager for the card and real-name queries, and a common manager for the value-added URL
 * lookup. Each method starts one request and converts the Business.ResultListener outcome into
 * onSuccess or onError on the caller's IThingDataCallback. A null callback is allowed; the request
 * still runs but its result is discarded. onDestroy releases both managers.
 */
package com.calverex.smart.sim.model;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.common.bean.ValueAddedUrlBean;
import com.calverex.smart.device.iotcard.IDeviceIotCardManager;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.Locale;

public class IotCardModel extends BaseModel implements IIotCardModel {
    /**
     * Handles the card info, real-name data and real-name sync requests.
     */
    private final IDeviceIotCardManager iotCardManager;
    /**
     * Used only by getIpcPageUrl, to fetch the value-added service URLs.
     */
    private final IDeviceCommonManager commonManager;

    public IotCardModel(Context context) {
        super(context);
        iotCardManager = DeviceBusinessDataManager.getInstance().getDeviceIotCardManager();
        commonManager = DeviceBusinessDataManager.getInstance().getCommonManager();
    }

    /**
     * 获取ipc实名流程的url
     */
    @Override
    public void getIpcPageUrl(String homeId, long maxDeviceCount, IThingDataCallback<Uri> resultCallback) {
        // The request asks for the URL list under the cloud_camera_store key. Failures pass the
        // response's error code and message through unchanged.
        commonManager.getValueAddedUrl("cloud_camera_store",
                new Business.ResultListener<ArrayList<ValueAddedUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<ValueAddedUrlBean> arrayList, String s) {
                        if (resultCallback != null) {
                            resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<ValueAddedUrlBean> arrayList, String s) {
                        if (resultCallback != null) {
                            String url = "";
                            // The loop keeps scanning after a match, so if several entries have
                            // key ipc, the last one wins. If none match, url stays empty and the
                            // resulting Uri holds only the query string.
                            for (ValueAddedUrlBean bean : arrayList) {
                                if ("ipc".equals(bean.getKey())) {
                                    url = "https://" + bean.getAppDomain();
                                }
                            }
                            // The query string is built from homeId, maxDeviceCount and the
                            // device's current language code, such as en, with no URL encoding
                            // applied.
                            String params = "?instanceId=" + homeId +
                                    "&deviceId=" + homeId +
                                    "&lang=" + Locale.getDefault().getLanguage() +
                                    "&homeId=" + maxDeviceCount;
                            resultCallback.onSuccess(Uri.parse(url + params));
                        }
                    }
                });
    }

    /**
     * 查询指定设备的卡信息
     */
    @Override
    public void getIotCardInfo(String deviceId, String emp, IThingDataCallback<IotCardInfoBean> resultCallback) {
        // The manager takes emp before deviceId, the reverse of this method's parameter order, so
        // the arguments are swapped here on purpose to match it.
        iotCardManager.queryIotCardInfo(emp, deviceId, new Business.ResultListener<IotCardInfoBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, IotCardInfoBean iotCardInfoBean, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, IotCardInfoBean iotCardInfoBean, String errorMessage) {
                if (resultCallback != null) {
                    // The bean from the listener is passed on as is; this method does not check it
                    // for null.
                    resultCallback.onSuccess(iotCardInfoBean);
                }
            }
        });
    }

    @Override
    public void getRealNameAuth(String deviceId, IThingDataCallback<RealNameAuthBean> resultCallback) {
        // Only deviceId is sent. The success path hands the RealNameAuthBean straight to the
        // callback.
        iotCardManager.queryRealNameAuthData(deviceId, new Business.ResultListener<RealNameAuthBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RealNameAuthBean realNameAuthBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RealNameAuthBean realNameAuthBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(realNameAuthBean);
                }
            }
        });
    }

    @Override
    public void syncRealNameState(String deviceId, String iccid, IThingDataCallback<Boolean> resultCallback) {
        // The fixed value 2 is passed along with deviceId and iccid on every sync call.
        iotCardManager.syncRealNameState(deviceId, iccid,
                2, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (resultCallback != null) {
                            resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (resultCallback != null) {
                            // The Boolean is passed on unchanged, so a null from the listener
                            // reaches the callback as null.
                            resultCallback.onSuccess(aBoolean);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The null checks let onDestroy run even if DeviceBusinessDataManager returned no manager
        // when the model was built.
        if (iotCardManager != null) {
            iotCardManager.onDestroy();
        }
        if (commonManager != null) {
            commonManager.onDestroy();
        }
    }
}
