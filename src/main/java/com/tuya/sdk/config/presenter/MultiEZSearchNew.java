/*
 * Runs a search for several devices during network pairing. It sends the network name, password
 * and a composed token through the hardware plugin's EZ instance, then asks the bind model for the
 * gateway list by token every two seconds on the presenter's handler. Each list reply goes through
 * checkDevList, which reports newly seen devices with onFind and each device's first online
 * sighting with onDevOnline, fetching server info first when the device has no mesh id. Two id
 * maps, found and online, stop repeat reports across polls, and each stage records a step name in
 * the failure log map and, when set, the upload link manager. setEZConfigBuilder must run before
 * startSearch, and stopSearch or onDestroy ends the loop.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.config.busniess.ConfigBusiness;
import com.tuya.sdk.config.event.ConfigEventSender;
import com.tuya.sdk.config.model.IECBindModel;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关设备配网Presenter
 */
public class MultiEZSearchNew extends BasePresenter {
    private static final String TAG = "MultiEZSearchNew";
    /**
     * Its own message code, apart from 8, 9 and 18, so stopSearch can drop pending polls without
     * removing other messages.
     */
    private static final int MESSAGE_GET_GW_LIST_GO_NEXT_LOOP = 23;
    private ITuyaHardwarePlugin mHardwarePlugin;
    private ITuyaDevicePlugin mDevicePlugin;
    private final IECBindModel mECBindModel;
    /**
     * Ids of gateways seen in any earlier poll; only stopSearch clears it, so a device is counted
     * as new once per stop.
     */
    private Map<String, Boolean> mFindMap;
    /**
     * Ids of devices whose online handling has run; startSearch and stopSearch clear it.
     */
    private Map<String, Boolean> mOnlineDevMap;
    private IMultiEZSearchListener mListener;

    private EZConfigBuilder mEZConfigBuilder;
    private String mPassword;
    private String mSsId;
    /**
     * Set by stopSearch; handleMessage and goLoop check it so no further poll is scheduled or
     * handled.
     */
    private boolean mStop;


    private BindDeviceUpdateLogManager mUpdateLogManager;

    public BindDeviceUpdateLogManager getUpdateLogManager() {
        return mUpdateLogManager;
    }

    private DeviceConfigUploadBusinessLinkManager mUploadBusinessLinkManager;

    /**
     * The bind model gets the same manager, so its steps are logged under the same trace.
     */
    public void setConfigUploadBusinessLinkManager(DeviceConfigUploadBusinessLinkManager uploadBusinessLinkManager) {
        mUploadBusinessLinkManager = uploadBusinessLinkManager;
        mECBindModel.setConfigUploadBusinessLinkManager(uploadBusinessLinkManager);
    }

    MultiEZSearchNew(Context context) {
        super(context);
        mHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        mDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // The model gets this presenter's handler, so its replies are handled in handleMessage.
        mECBindModel = new ECBindModel(FenriRaNetWork.getAppContext(), mHandler);
        mFindMap = new HashMap<>();
        mOnlineDevMap = new HashMap<>();

        mUpdateLogManager = new BindDeviceUpdateLogManager(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once stopped, replies still in the queue are dropped and do not reach the base handler.
        if (mStop) {
            return false;
        }
        switch (msg.what) {
            case 9:
                // The next poll is scheduled before the list is checked, so polling goes on at the
                // same rate even when the list is empty or null.
                goLoop();
                checkDevList((ArrayList<GwDevResp>) ((Result) msg.obj).getObj());
                break;

            case 8:
                // failure token
                if (mUpdateLogManager != null) {
                    mUpdateLogManager.getFailureLogMap().put("step", "token_failure");
                }
                if (mUploadBusinessLinkManager != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("step", "token_failure");
                    mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(null, map);
                }
                String errorCode = ((Result) msg.obj).getErrorCode();
                // Only an "EXPIRE" code ends the loop; any other code, null included, retries
                // after two seconds.
                if (!TextUtils.equals(errorCode, "EXPIRE")) {
                    goLoop();
                }
                break;
            case 18:
                if (mListener != null) {
                    mListener.onFindErrorList((List<ConfigErrorRespBean>) ((Result) msg.obj).getObj());
                }
                break;
            case MESSAGE_GET_GW_LIST_GO_NEXT_LOOP:
                if (mUpdateLogManager != null) {
                    mUpdateLogManager.getFailureLogMap().put("step", "token");
                }
                if (mUploadBusinessLinkManager != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("step", "token");
                    mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(null, map);
                }
                // Uses the token saved by startSendToken, not the composed string sent to the
                // hardware.
                mECBindModel.getGWListByToken(mServerToken);
                break;
            default:
                break;
        }
        // Every code, handled or not, still goes on to the base handler.
        return super.handleMessage(msg);
    }

    /**
     * Example: poll one returns A, so onFind([A]); poll two returns A and B, so onFind([A, B]);
     * poll three returns the same two and nothing is reported.
     */
    private void checkDevList(ArrayList<GwDevResp> list) {
        if (mDevicePlugin == null) {
            return;
        }

        if (list == null || list.size() == 0) {
            return;
        }

        List<GwDevResp> checkList = new ArrayList<>();
        List<DeviceBean> finds = new ArrayList<>();
        for (GwDevResp resp : list) {
            String devId = resp.getGwId();
            DeviceBean bean = mDevicePlugin.getDevListCacheManager().gwToDeviceBean(resp);
            // A missing entry means the id is new in this search, so the device is queued and
            // marked in one step.
            if (mFindMap.get(devId) == null) {
                checkList.add(resp);
                mFindMap.put(devId, true);
            }

            /**
             * 检测到设备在线才做一次初始化操作
             */
            if (resp.getIsOnline()) {
                // A device gets its online handling only once per search, even if later polls
                // report it online again, unless fetching its info from the server fails.
                if (mOnlineDevMap.get(devId) == null) {
                    // Without a mesh id the device is fetched from the server before it is
                    // reported online; with one it is reported at once and a sub-device add event
                    // is sent.
                    if (TextUtils.isEmpty(resp.getMeshId())) {
                        pullDevInfoFromServer(bean);
                    } else {
                        configSuccess(bean);
                        ConfigEventSender.subDeviceAdd(resp.getMeshId(), resp.getGwId());
                    }
                    mOnlineDevMap.put(devId, true);
                }
            } else {
                // An offline device still counts as found; only this step is logged each time it
                // is seen offline.
                if (mUpdateLogManager != null) {
                    mUpdateLogManager.getFailureLogMap().put("step", "online");
                }
                if (mUploadBusinessLinkManager != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("step", "online");
                    mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(null, map);
                }
            }

            // Beans for every gateway in the reply go in, new or not, so onFind gets the full
            // current list.
            finds.add(bean);
        }

        // 有新发现的设备时才回调
        if (mListener != null && !checkList.isEmpty()) {
            mListener.onFind(finds);
        }
    }


    /**
     * 配网成功回调
     *
     * @param bean
     */
    private void configSuccess(DeviceBean bean) {
        if (mListener != null) {
            mListener.onDevOnline(bean);
        }
    }


    /**
     * 主动调用服务端获取最新的设备信息
     *
     * @param devBean
     */
    private void pullDevInfoFromServer(DeviceBean devBean) {

        if (mDevicePlugin != null) {
            // A new cache manager is made per device, and the trace id is set on that instance
            // before getDevice runs.
            final ITuyaDeviceDataCacheManager newTuyaDeviceCacheManager = mDevicePlugin.newTuyaDeviceDataCacheManager();

            if (mUpdateLogManager != null) {
                mUpdateLogManager.getFailureLogMap().put("step", "update_device");
            }
            if (mUploadBusinessLinkManager != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("step", "update_device");
                mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(null, map);
                newTuyaDeviceCacheManager.setTraceIdAndBizDm(mUploadBusinessLinkManager.getTraceId(),"device_config_add");
            }
            newTuyaDeviceCacheManager.getDevice(devBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    L.d(TAG, "get device info from server success");
                    // The value stored under the search token is cast to Long; if none is stored,
                    // no add event is sent but the device is still reported online.
                    Object o = TuyaCache.getInstance().getKey(mEZConfigBuilder.getToken());
                    if (o != null) {
                        ConfigEventSender.deviceAdd((Long) o, bean.getDevId());
                    }
                    configSuccess(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.d(TAG, "get device info from server error");

                    if (mUploadBusinessLinkManager != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("step", "update_device_failure");
                        mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(null, map);
                        newTuyaDeviceCacheManager.setTraceIdAndBizDm(mUploadBusinessLinkManager.getTraceId(),"device_config_add");
                    }
                    // Unmark the device so the next poll that reports it online tries again.
                    mOnlineDevMap.remove(devBean.getDevId());
                }
            });
        }

        // The location update needs both coordinates and runs whether or not the fetch was started
        // or succeeded.
        if (!TextUtils.isEmpty(ThingSdk.getLatitude()) && !TextUtils.isEmpty(ThingSdk.getLongitude())) {
            ConfigBusiness business = new ConfigBusiness();
            business.gwLocationUpdate(devBean.getDevId());
        }
    }

    public void startSearch() {
        mStop = false;
        // The builder must be set first; with an empty token nothing is sent and no poll is
        // scheduled, so the search stays idle.
        String token = mEZConfigBuilder.getToken();

        if (!TextUtils.isEmpty(token)) {
            ActiveTokenBean tokenBean = new ActiveTokenBean(token);
            startSendToken(tokenBean);
        }

        // The found map is kept, so calling this again without stopSearch won't report known
        // devices as new, though they can come online again.
        mOnlineDevMap.clear();
    }

    void stopSearch() {
        mFindMap.clear();
        mOnlineDevMap.clear();
        mStop = true;
        stopSendEC();
        // Removes only the pending poll; replies already queued are dropped by the mStop check.
        mHandler.removeMessages(MESSAGE_GET_GW_LIST_GO_NEXT_LOOP);
    }

    private void stopSendEC() {
        if (mHardwarePlugin != null) {
            L.d(TAG, "stop ez config");
            mHardwarePlugin.getEZInstance().stopConfig();
        }
    }

    private String mServerToken;

    private void startSendToken(ActiveTokenBean token) {
        mServerToken = token.getToken();
        // The hardware gets region, token and secret joined into one string, while polling uses
        // the bare token.
        startECConnect(FenriRaNetWork.getRegion() + token.getToken() + token.getSecret());
        goLoop();
    }

    private void startECConnect(String token) {
        // Any running EZ session is stopped before a new one starts, so only one sends at a time.
        stopSendEC();
        if (mHardwarePlugin != null) {
            L.d(TAG, "start ez config");
            mHardwarePlugin.getEZInstance().startConfig(mSsId, mPassword, token);
        }
    }


    /**
     * 循环获取设备的设备列表
     */
    private void goLoop() {
        if (mStop) {
            return;
        }
        // Two seconds between polls; a stopped search schedules nothing.
        mHandler.sendEmptyMessageDelayed(MESSAGE_GET_GW_LIST_GO_NEXT_LOOP, 2 * 1000);
    }

    void setMultiEZSearchListener(IMultiEZSearchListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {
        // The EZ session is stopped and the model destroyed before stopSearch clears the maps and
        // the pending poll.
        stopSendEC();
        mECBindModel.onDestroy();

        stopSearch();
    }

    void setEZConfigBuilder(EZConfigBuilder builder) {
        this.mEZConfigBuilder = builder;
        // Password and network name are read once here; later changes to the builder have no
        // effect until it is set again.
        this.mPassword = mEZConfigBuilder.getPasswd();
        this.mSsId = mEZConfigBuilder.getSsid();
    }

    /**
     * Callbacks for a search: onFind with the full current list when a new device appears,
     * onDevOnline once per device going online, onFindErrorList with the error list from message
     * 18.
     */
    interface IMultiEZSearchListener {
        /**
         * 设备上线
         *
         * @param bean
         */
        void onDevOnline(DeviceBean bean);

        /**
         * 发现设备
         *
         * @param list 设备列表
         */
        void onFind(List<DeviceBean> list);

        /**
         * 配网失败列表
         *
         * @param list
         */
        void onFindErrorList(List<ConfigErrorRespBean> list);

    }
}
