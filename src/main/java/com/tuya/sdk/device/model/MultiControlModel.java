/*
 * Forwards multi-control requests, which link device data points, to a backend business object and
 * turns its listener callbacks into the SDK's data and result callbacks. Calls keyed by a device
 * id first find the owning home through the home plugin, either with findHomeId or inline. They
 * fail at once with an empty error code when the plugin is missing or the device has no home.
 * Calls that already take a home id go straight to the business object. One MultiControlBusiness
 * instance, created in the constructor, serves every request and is torn down by onDestroy.
 */
package com.tuya.sdk.device.model;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.device.business.MultiControlBusiness;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlModel implements ITuyaDeviceMultiControl {

    private MultiControlBusiness multiControlBusiness;

    public MultiControlModel() {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method body with the same numeric id.
        // Every early return below also calls o first, so each i stays paired.
        AppMethodBeat.i(37933);
        multiControlBusiness = new MultiControlBusiness();
        AppMethodBeat.o(37933);
    }

    /**
     * Looks up the link info of one data point of a device. The home id from findHomeId picks the
     * case: -1 means the home plugin is absent, 0 means the device is in no home, and any other
     * value, say 42, is sent with devId and dpId to the backend.
     */
    @Override
    public void queryLinkInfoByDp(String devId, String dpId, final ITuyaDataCallback<MultiControlLinkBean> callback) {
        AppMethodBeat.i(37934);
        long homeId = findHomeId(devId);
        if (homeId == -1) {
            // This early path calls callback with no null check, so a non-null callback is
            // required here, even though the listener below tolerates null.
            callback.onError("", "home module not exist");
            AppMethodBeat.o(37934);
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            AppMethodBeat.o(37934);
            return;
        }

        // The listener relays each outcome: a failure forwards the response's error code and
        // message, and a success forwards the parsed bean unchanged.
        multiControlBusiness.getSwitchMultiLinkInfo(homeId, devId, dpId, new Business.ResultListener<MultiControlLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlLinkBean bean, String apiName) {
                AppMethodBeat.i(37810);
                // With a null callback the outcome is simply dropped, here and in every listener
                // below.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37810);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlLinkBean bean, String apiName) {
                AppMethodBeat.i(37811);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                AppMethodBeat.o(37811);
            }
        });
        AppMethodBeat.o(37934);
    }

    /**
     * Saves a multi-control group for the given home by turning the bean into a JSON string with
     * fastjson. It then sends that string the same way as the String overload below. No home
     * lookup is done because the caller supplies homeId.
     */
    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean bean, final ITuyaResultCallback<MultiControlBean> callback) {
        AppMethodBeat.i(37935);

        multiControlBusiness.saveMutilControlSwitch(homeId, JSON.toJSONString(bean), new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlBean bean, String s) {
                AppMethodBeat.i(37925);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37925);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlBean response, String s) {
                AppMethodBeat.i(37926);
                if (callback != null) {
                    callback.onSuccess(response);
                }
                AppMethodBeat.o(37926);
            }
        });
        AppMethodBeat.o(37935);

    }

    /**
     * Same save as above, but dps is taken as already-built JSON and passed on without any check
     * or conversion.
     */
    @Override
    public void saveDeviceMultiControl(long homeId, String dps, final ITuyaResultCallback<MultiControlBean> callback) {
        AppMethodBeat.i(37936);

        multiControlBusiness.saveMutilControlSwitch(homeId, dps, new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlBean bean, String s) {
                AppMethodBeat.i(37905);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37905);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlBean response, String s) {
                AppMethodBeat.i(37906);
                if (callback != null) {
                    callback.onSuccess(response);
                }
                AppMethodBeat.o(37906);
            }
        });
        AppMethodBeat.o(37936);

    }

    /**
     * Fetches which data points of a device are linked to other devices. Home resolution and its
     * two early error cases match queryLinkInfoByDp, including the need for a non-null callback on
     * those paths.
     */
    @Override
    public void getDeviceDpLinkRelation(String devId, final ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        AppMethodBeat.i(37937);

        long homeId = findHomeId(devId);
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            AppMethodBeat.o(37937);
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            AppMethodBeat.o(37937);
            return;
        }

        multiControlBusiness.getSwitchBindevList(homeId, devId, new Business.ResultListener<DeviceMultiControlRelationBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceMultiControlRelationBean bean, String s) {
                AppMethodBeat.i(37838);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37838);

            }

            // Only the bean is forwarded; the response object and the API name in s are ignored on
            // success.
            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceMultiControlRelationBean bean, String s) {
                AppMethodBeat.i(37839);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                AppMethodBeat.o(37839);
            }
        });
        AppMethodBeat.o(37937);
    }

    /**
     * Turns multi-control on for a whole home. The Boolean from the backend reaches the caller as
     * it is and is not interpreted here.
     */
    @Override
    public void enableMultiControl(long homeId, final ITuyaResultCallback<Boolean> callback) {
        AppMethodBeat.i(37938);

        multiControlBusiness.enableMutilControlSwitch(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(37830);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37830);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(37831);

                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
                AppMethodBeat.o(37831);
            }
        });
        AppMethodBeat.o(37938);

    }

    /**
     * Mirror of enableMultiControl that uses the disable request, with the same error and success
     * handling.
     */
    @Override
    public void disableMultiControl(long homeId, final ITuyaResultCallback<Boolean> callback) {
        AppMethodBeat.i(37939);
        multiControlBusiness.disableMutilControlSwitch(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(37802);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37802);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(37803);
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
                AppMethodBeat.o(37803);
            }
        });
        AppMethodBeat.o(37939);

    }

    /**
     * Lists the multi-control device info for a home and hands the caller the same ArrayList the
     * listener received.
     */
    @Override
    public void getMultiControlDeviceList(long homeId, final ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        AppMethodBeat.i(37940);

        multiControlBusiness.getSwitchMultidevList(homeId, new Business.ResultListener<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String s) {
                AppMethodBeat.i(37834);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37834);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String s) {
                AppMethodBeat.i(37835);
                if (callback != null) {
                    callback.onSuccess(multiControlDevInfoBeans);
                }
                AppMethodBeat.o(37835);
            }
        });
        AppMethodBeat.o(37940);

    }

    /**
     * Fetches the data point descriptions of a device. It repeats findHomeId's logic inline, so a
     * missing home plugin and a home id of 0 give the same two errors as the other device-keyed
     * calls.
     */
    @Override
    public void getDeviceDpInfoList(String devId, final ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        AppMethodBeat.i(37941);

        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (homePlugin == null) {
            callback.onError("", "home module not exist");
            AppMethodBeat.o(37941);
            return;
        }

        // No -1 check is needed here because the null plugin case has already returned above.
        long homeId = homePlugin.getRelationInstance().getHomeIdByDevId(devId);
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            AppMethodBeat.o(37941);
            return;
        }

        multiControlBusiness.getDeviceDpInfo(homeId, devId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> bean, String s) {
                AppMethodBeat.i(37944);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(37944);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> bean, String s) {
                AppMethodBeat.i(37945);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                AppMethodBeat.o(37945);
            }
        });
        AppMethodBeat.o(37941);

    }

    /**
     * Returns -1 when the home plugin service is not available, and otherwise whatever the
     * relation instance maps devId to. Callers read 0 as the device having no home. For example,
     * no plugin gives -1 and the "home module not exist" error, a result of 0 gives the removal
     * error, and 42 lets the request go on.
     */
    private long findHomeId(String devId) {
        AppMethodBeat.i(37942);
        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (homePlugin == null) {
            AppMethodBeat.o(37942);
            return -1L;
        }

        long homeId = homePlugin.getRelationInstance().getHomeIdByDevId(devId);
        AppMethodBeat.o(37942);
        return homeId;
    }


    /**
     * Passes teardown to the shared business object, which is the only field this model holds.
     */
    public void onDestroy() {
        AppMethodBeat.i(37943);
        multiControlBusiness.onDestroy();
        AppMethodBeat.o(37943);
    }
}
