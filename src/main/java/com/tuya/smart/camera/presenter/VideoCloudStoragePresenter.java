/*
 * Backs the cloud storage settings screen for one device. The constructor loads the device, fills
 * the view's list from the model and starts two asynchronous requests. One request saves the
 * server's domain whitelist to preferences. The other resolves two web page addresses, keyed "ipc"
 * and "ipc_device_service", into fields. Menu clicks go to the model's camera functions along with
 * the presenter's handler, and handleMessage opens the matching address in a WebViewActivity only
 * once that address has been resolved.
 */
package com.tuya.smart.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.ICameraFuncModel;
import com.tuya.smart.camera.model.VideoCloudStorageModel;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DomainWhiteListBusiness;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.utils.ToastUtil;


public class VideoCloudStoragePresenter extends BasePresenter {

    private final static String TAG = "VideoCloudPresenter";
    private IBaseListView mView;
    private ICameraFuncModel mModel;
    private DeviceBean mDeviceBean;
    private Context context;

    /**
     * Starts empty, not null; handleMessage opens nothing until the URL request has filled it.
     */
    private String ipcUrl = "";

    /**
     * Follows the same empty-until-resolved rule as ipcUrl, so getIpcDeviceServiceUrl returns ""
     * until the address request has succeeded.
     */
    private String ipcDeviceServiceUrl = "";

    public VideoCloudStoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        mView = view;
        mModel = new VideoCloudStorageModel(context, mHandler);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // With no device bean the screen is closed at once, and nothing is loaded or requested;
        // the cast requires the context to be an Activity.
        if (mDeviceBean == null) {
            ((Activity) context).finish();
        } else {
            // The list is shown right away from local model data, while both network requests
            // complete later on their callbacks.
            mView.updateSettingList(mModel.getListShowData());
            requestWhiteList();
            getCloudStorageUrl();
        }
    }

    private void requestWhiteList() {
        DomainWhiteListBusiness browserBusiness = new DomainWhiteListBusiness();
        browserBusiness.request(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject demoBean, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // A missing or empty whitelist leaves the stored copy untouched, and onFailure
                // above does nothing, so a failed request keeps the last saved list.
                if (result.containsKey("domainWhiteList")) {
                    String domainWhiteList = result.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(domainWhiteList)) {
                        SharedPreferencesUtil sharedPreferencesUtil2 = new SharedPreferencesUtil(context.getApplicationContext(), "whiteList");
                        // The null default separates "never saved" from a saved value; both
                        // branches below write, so the net effect is a write only when the value
                        // is absent or has changed.
                        String oldDomainWhiteList = sharedPreferencesUtil2.getString("domainWhiteList", (String) null);
                        if (oldDomainWhiteList == null) {
                            sharedPreferencesUtil2.putString("domainWhiteList", domainWhiteList);
                        } else if (!oldDomainWhiteList.equals(domainWhiteList)) {
                            sharedPreferencesUtil2.putString("domainWhiteList", domainWhiteList);
                        }
                    }
                }
            }
        });
    }

    public String getIpcDeviceServiceUrl() {
        return ipcDeviceServiceUrl;
    }

    public void onClick(String menuId) {
        ICameraFunc cameraFunc = mModel.getCameraFuncById(menuId);
        // Menu ids with no matching camera function are ignored.
        if (cameraFunc != null) {
            cameraFunc.onOperate(menuId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    private void getCloudStorageUrl() {
        HybridBusiness hybridBusiness = new HybridBusiness();
        hybridBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                L.d(TAG, "Url 获取失败");
                ToastUtil.showToast(context, "网络连接失败");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                // A null list is treated like a network failure: a toast is shown and both URL
                // fields stay "".
                if (cloudUrlBeans == null) {
                    ToastUtil.showToast(context, "网络连接失败");
                    L.d(TAG, "jsonObject 获取失败");
                    return;
                }

                // Keys other than the two checked are skipped, and if a key appears more than
                // once, the last bean with it wins.
                for (CloudUrlBean cloudUrlBean :
                        cloudUrlBeans) {
                    if ("ipc".equals(cloudUrlBean.getKey())) {
                        ipcUrl = "https://" + cloudUrlBean.getAppDomain() + ":" + cloudUrlBean.getAppPort() + cloudUrlBean.getUri();
                        L.e(TAG, "url = " + ipcUrl);
                    } else if ("ipc_device_service".equals(cloudUrlBean.getKey())) {
                        ipcDeviceServiceUrl = "https://" + cloudUrlBean.getAppDomain() + ":" + cloudUrlBean.getAppPort() + cloudUrlBean.getUri();
                        L.e(TAG, "url = " + ipcDeviceServiceUrl);
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1111 opens the "ipc" address and 1112 the "ipc_device_service" address; every
        // message, handled here or not, is then passed to the base presenter.
        switch (msg.what) {
            case 1111:
                if (!TextUtils.isEmpty(ipcUrl)) {
                    StringBuilder builder = new StringBuilder();
                    // The query is appended to the resolved address unencoded, for example uuid U,
                    // language "en" and home 7 give "?instanceId=U&lang=en&homeId=7".
                    builder.append("?instanceId=").append(mDeviceBean.getUuid());
                    builder.append("&lang=").append(Locale.getDefault().getLanguage());
                    builder.append("&homeId=").append(FamilyManagerUtils.getCurrentHomeId());
                    mView.gotoActivity(new Intent(context, WebViewActivity.class).putExtra("Uri", ipcUrl + builder.toString()));
                }
                break;
            case 1112:
                if (!TextUtils.isEmpty(ipcDeviceServiceUrl)) {
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append("?instanceId=").append(mDeviceBean.getUuid());
                    builder2.append("&lang=").append(Locale.getDefault().getLanguage());
                    builder2.append("&homeId=").append(FamilyManagerUtils.getCurrentHomeId());
                    mView.gotoActivity(new Intent(context, WebViewActivity.class).putExtra("Uri", ipcDeviceServiceUrl + builder2.toString()));
                }
                break;
        }
        // The base class's return value is used for both handled codes too, so handling here does
        // not mark the message as consumed by itself.
        return super.handleMessage(msg);
    }
}
