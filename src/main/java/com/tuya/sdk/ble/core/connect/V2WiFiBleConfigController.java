/*
 * Runs a BLE session with a device that joins Wi-Fi and, once connected, relays data-point
 * commands, reports and time requests. connectOrRegisterDevice sets a 100-second deadline and
 * connects. For a device whose pair bean reports isNoConfig, it sends ssid, password, token and
 * mac as JSON over BLE. It then polls the server by a slice of the token, first after 4 seconds
 * and then every 2, until an online device appears, fetches that device's details and reports
 * success. Parsed device frames enter handlerBusinessRet, which turns each outcome into a Handler
 * message, and handleMessage moves mConfigStatus and calls notifyConfigSuccess or
 * notifyConfigError to reach the registered listeners. Server callbacks check isTaskOver, so
 * replies that arrive after success or failure are dropped.
 */
package com.tuya.sdk.ble.core.connect;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.analysis.BleWifiStatHelper;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SendWiFiInfoRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiConfigResultRep;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handler callbacks come through handleMessage, which handles the codes listed there itself and
 * passes every other code to the base class.
 */
@TargetApi(18)
public class V2WiFiBleConfigController extends V2WiFiBaseConnect implements Handler.Callback, IConnectController {
    private static final String TAG = "tyble_WifiV2Controller";

    /**
     * Values of mConfigStatus. CONNECT_ING and CHECK make connectOrRegisterDevice return early.
     * SUCCESS and FAIL make isTaskOver true, so server replies that arrive late are ignored.
     */
    private static final int STATUS_CONFIG_IDLE = 10;
    private static final int STATUS_CONFIG_CONNECT_ING = 11;
    private static final int STATUS_CONFIG_SUCCESS = 12;
    private static final int STATUS_CONFIG_FAIL = 13;
    private static final int STATUS_CONFIG_CHECK = 14;
    private static final int STATUS_CONFIG_CONNECTED = 15;

    /**
     * Overall deadline. connectOrRegisterDevice posts message 111 this far ahead, and 111 is
     * handled like any other failure code. Every path that clears all handler messages cancels it.
     */
    private static final long TIME_CONFIG_TIME_OUT = 100 * 1000L;
    /**
     * Delay before the first server poll once the Wi-Fi details are accepted. Each later poll
     * waits CONFIG_CHECK_INTERVAL instead.
     */
    private static final long CONFIG_CHECK_FIRST_INTERVAL = 4 * 1000L;
    private static final long CONFIG_CHECK_INTERVAL = 2 * 1000L;

    /**
     * Copy-on-write lists, so registering or unregistering a listener while a notify loop runs
     * does not break the iteration. The register methods reject null and duplicate listeners.
     */
    private final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList<>();
    private final List<OnBleNotifyListener> notifyListenerList = new CopyOnWriteArrayList<>();

    /**
     * Filled from the pair bean's params only for isNoConfig devices. The empty defaults keep
     * mToken.length() in checkResult away from null, and mMac may still become null, which
     * TextUtils.isEmpty in sendConfigInfoToDevice accepts.
     */
    private String mToken = "";
    private String mPwd = "";
    private String mMac = "";
    private String mSsid = "";

    private int mConfigStatus = STATUS_CONFIG_IDLE;
    /**
     * Built with mHandler. handlerBusinessRet feeds it data-point reports, notifyConfigSuccess
     * gives it the device id, and getAllDpBLEDpResponseBean reads from it.
     */
    private DpsCache dpsCache;

    /**
     * 获取配网结果的时候，有可能返回没有变化，如果是这种情况，就用第一个时机作为断开配网的时间
     * {@link V2WiFiBleConfigController#disconnectAfterConnected()}
     */
    private boolean isWifiResultComing = false;

    /**
     * 主动发现的新配网设备
     */
    private boolean isNewConfigDevice = false;
    /**
     * Start of the current Wi-Fi handover. notifyConfigSuccess uses it to report the elapsed time
     * in whole seconds.
     */
    private long configStartTime = 0L;

    public V2WiFiBleConfigController() {
        dpsCache = new DpsCache(mHandler);
    }

    /**
     * Dispatches a parsed device frame by command code, and logs a failed parse in each branch.
     * Code 33 posts 401 or 402. Code 34 sends an ack and maps result types 1 to 6 onto 409 to 414,
     * all of which handleMessage treats as failures, so success only ever comes from server
     * polling. Codes 5 and 6 post 112 and record the outcome. Data reports are acked with the
     * device's own sn and cached. Time requests fetch the server time.
     */
    @Override
    void handlerBusinessRet(Ret ret) {
        L.w(TAG, "handlerBusinessRet: parse = " + ret);
        if (ret.code == 33) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO parse error " + ret);
                mHandler.sendEmptyMessage(402);
            } else if (ret.reps instanceof SendWiFiInfoRep) {
                boolean sendStatus = ((SendWiFiInfoRep) ret.reps).status;
                L.d(TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO, sendStatus = " + sendStatus);
                if (sendStatus) {
                    mHandler.sendEmptyMessage(401);
                } else {
                    mHandler.sendEmptyMessage(402);
                }
            }
        } else if (ret.code == 34) {
            // Set before the parse check, so even a result that fails to parse counts as arrived.
            // disconnectAfterConnected then stops reconnecting the device.
            isWifiResultComing = true;
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_CONFIG_RESULT parse error " + ret);
            } else if (ret.reps instanceof WiFiConfigResultRep) {
                int type = ((WiFiConfigResultRep) ret.reps).type;
                saveConfigLog("dealWithResponse: FUN_RECEIVE_CONFIG_RESULT type = " + type);
                // The ack goes out before the type is mapped, so the device also gets one for a
                // type outside 1 to 6, which posts no message.
                sendReceiveAck();
                if (type == 1) {
                    mHandler.sendEmptyMessage(409);
                } else if (type == 2) {
                    mHandler.sendEmptyMessage(410);
                } else if (type == 3) {
                    mHandler.sendEmptyMessage(411);
                } else if (type == 4) {
                    mHandler.sendEmptyMessage(412);
                } else if (type == 5) {
                    mHandler.sendEmptyMessage(413);
                } else if (type == 6) {
                    mHandler.sendEmptyMessage(414);
                }
            }
        } else if (ret.code == 5) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND parse error " + ret);
            } else if (ret.reps instanceof UnbindRep) {
                boolean unbindRet = ((UnbindRep) ret.reps).status;
                L.d(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindRet);
                // Message 112 goes to onErrorPrint whatever the status, so a finished unbind
                // always drops the link and reports an error code to the config listeners. Only
                // the analytics record tells success from failure.
                mHandler.sendEmptyMessage(112);
                if (unbindRet) {
                    unbindResultRecord(true, "");
                } else {
                    unbindResultRecord(false, "unbindRet = " + unbindRet);
                }
            }
        } else if (ret.code == 6) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET parse error " + ret);
            } else if (ret.reps instanceof ResetRep) {
                boolean resetRet = ((ResetRep) ret.reps).status;
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + resetRet);
                // Same path as unbind: reset also ends in onErrorPrint through 112, and the
                // recorded result carries the status.
                mHandler.sendEmptyMessage(112);
                if (resetRet) {
                    unbindResultRecord(true, "");
                } else {
                    unbindResultRecord(false, "resetRet = " + resetRet);
                }

            }
        } else if (ret.code == 2) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DPS parse error " + ret);
            } else if (ret.reps instanceof DpsSendRep) {
                L.d(TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + ((DpsSendRep) ret.reps).status);
            }
        } else if (ret.code == 3) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS parse error " + ret);
            } else if (ret.reps instanceof DeviceStatusSendRep) {
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + ((DeviceStatusSendRep) ret.reps).status);
            }
        } else if (ret.code == 32769) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_DP parse error " + ret);
                // The device still gets a reply with its own sn, with the failure flag set, when
                // its report cannot be parsed.
                replayDpsReportAck(32769, ret.sn, false);
            } else if (ret.reps instanceof DpsReportRep) {
                replayDpsReportAck(32769, ret.sn, true);
                // Reports without their own time are cached with time 0. The timed variant below
                // passes dpTime instead.
                dpsCache.updateDpStatus(0, ((DpsReportRep) ret.reps).bleDpResponseBean);
            }
        } else if (ret.code == 32771) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP parse error " + ret);
                replayDpsReportAck(32771, ret.sn, false);
            } else if (ret.reps instanceof TimeDpsReportRep) {
                replayDpsReportAck(32771, ret.sn, true);
                dpsCache.updateDpStatus(((TimeDpsReportRep) ret.reps).dpTime, ((TimeDpsReportRep) ret.reps).bleDpResponseBean);
            }
        } else if (ret.code == 32785) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME1_REQ parse error " + ret);
            } else if (ret.reps instanceof Time1ReqRep) {
                // Both time requests share requestTime, which picks the payload format by the code
                // passed here, 32785 or 32786.
                requestTime(ret.sn, ret.code);
            }
        } else if (ret.code == 32786) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME2_REQ parse error " + ret);
            } else if (ret.reps instanceof Time2ReqRep) {
                requestTime(ret.sn, ret.code);
            }
        }
    }

    /**
     * Records the unbind or reset outcome against the current devId. The error text is empty on
     * success.
     */
    private void unbindResultRecord(boolean result, String errorMsg) {
        BleAnalysisLogUtil.removeEventRecord(mPairBean.devId, result, errorMsg);
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    @Override
    public void registerOnBLENotifyListener(OnBleNotifyListener listener) {
        if (listener != null && !notifyListenerList.contains(listener)) {
            notifyListenerList.add(listener);
        }
    }

    @Override
    public void unregisterOnBLENotifyListener(OnBleNotifyListener listener) {
        if (listener != null) {
            notifyListenerList.remove(listener);
        }
    }

    /**
     * isDp and isDebug are dropped, and only the remaining values reach the base class.
     */
    @Override
    public void setInfo(boolean isDp, boolean isDebug, String devId, int devType, String address, String loginKey,
                        String productId, String token, String dataChannel, Map<String, Object> map) {
        super.setInfo(devId, devType, address, loginKey, productId, token, dataChannel, map);
    }

    @Override
    public String getDeviceId() {
        return mPairBean.devId;
    }

    @Override
    public int getDeviceType() {
        return mPairBean.deviceType;
    }


    /**
     * Ignored while connecting or polling. From any other status, including SUCCESS and FAIL, it
     * clears every pending handler message, such as an old timeout or a stale 403 poll, arms a
     * fresh 100-second timeout and starts again.
     */
    @Override
    public void connectOrRegisterDevice() {
        saveConfigLog("connectDevice() called " + this + ",address = " + mPairBean.address);
        if (mConfigStatus == STATUS_CONFIG_CONNECT_ING || mConfigStatus == STATUS_CONFIG_CHECK) {
            L.w(TAG, "connectOrRegisterDevice: already in connecting mConfigStatus = " + mConfigStatus);
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(111, TIME_CONFIG_TIME_OUT);
        startConnectDevice();
    }

    /**
     * Resets the per-attempt flags, loads the Wi-Fi details for an unconfigured device and opens
     * the BLE link.
     */
    private void startConnectDevice() {
        mConfigStatus = STATUS_CONFIG_CONNECT_ING;
        clearCallbacks();
        isNewConfigDevice = false;
        // 是否新配对设备，新配对设备连接只用于配网，不关心其他dp状态
        if (mPairBean.isNoConfig()) {
            isNewConfigDevice = true;
            String ssid = "", pwd = "", mac = "", token = "";
            if (mPairBean.params != null) {
                ssid = (String) mPairBean.params.get("ssid");
                pwd = (String) mPairBean.params.get("password");
                token = (String) mPairBean.params.get("token");
                mac = (String) mPairBean.params.get("mac");
            }
            // A missing ssid or token posts 400, which disconnects and reports an error, and the
            // BLE connect is never attempted. A null password becomes "", so the JSON always
            // carries a pwd field.
            if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(token)) {
                mHandler.sendEmptyMessage(400);
                return;
            }
            if (pwd == null) {
                //psd 允许为空，不能为null
                pwd = "";
            }
            this.mToken = token;
            this.mSsid = ssid;
            this.mPwd = pwd;
            this.mMac = mac;
            // Starts the timing and the statistics record only for a device that will receive
            // Wi-Fi details. Every later stats call is guarded by isNewConfigDevice.
            configStartTime = System.currentTimeMillis();
            BleWifiStatHelper.INSTANCE.startBleWifiConfigRecord(mToken, true);
            BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token");
            BleWifiStatHelper.INSTANCE.onConfigStatEventStart(mToken, true);
        }
        // Cleared for every attempt, so the reconnect rule in disconnectAfterConnected applies to
        // this attempt's result, not the previous one.
        isWifiResultComing = false;
        connectDevicePhy(new ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                L.d(TAG, "onConnectSuccess() called");
                // An unconfigured device continues through message 407 to receive the Wi-Fi
                // details. Any other device is reported paired at once and then asked for all its
                // data points.
                if (mPairBean.isNoConfig()) {
                    mHandler.sendEmptyMessage(407);
                } else {
                    notifyConfigSuccess();
                    requestDeviceAllDps();
                }
            }

            @Override
            public void onConnectFail(String code, String msg) {
                L.d(TAG, "onConnectFail() called with: msg = [" + msg + "]");
                notifyConfigError(code, msg);
            }
        });
    }

    /**
     * For configured devices this tells the listeners the link is gone and marks the status FAIL.
     * For an unconfigured device it reconnects only while the server is still being polled and no
     * config result has arrived.
     */
    @Override
    void disconnectAfterConnected() {
        saveConfigLog("disconnectAfterConnected() called mConfigStatus = " + mConfigStatus);
        if (!mPairBean.isNoConfig()) {
            notifyDisconnect();
        } else {
            if (mConfigStatus == STATUS_CONFIG_CHECK && !isWifiResultComing) {
                connectDevicePhy(new ConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                        L.d(TAG, "onConnectSuccess:  mConfigStatus =  " + mConfigStatus);
                        // If polling ended, through success or failure, while this reconnect was
                        // under way, the link is dropped again because it was only needed during
                        // the check.
                        if (mConfigStatus != STATUS_CONFIG_CHECK) {
                            BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
                        }
                    }

                    @Override
                    public void onConnectFail(String code, String msg) {
                        L.d(TAG, "onConnectFail() called with: msg = [" + msg + "]");
                    }
                });
            }
        }
    }

    /**
     * This read has a side effect. If the status says SUCCESS but the BLE link is down, error 209
     * is sent first, which sets FAIL, so the return below then gives false.
     */
    @Override
    public boolean isPaired() {
        if (mConfigStatus == STATUS_CONFIG_SUCCESS && !isBLEConnected()) {
            notifyConfigError(GattCode.getCodeErrorCode(209),
                    GattCode.getCodeMsg(209));
        }
        return mConfigStatus == STATUS_CONFIG_SUCCESS;
    }

    /**
     * Only the connecting phase counts. CONNECTED, where the Wi-Fi details are being sent, and
     * CHECK, where the server is being polled, both return false.
     */
    @Override
    public boolean isInConfig() {
        return mConfigStatus == STATUS_CONFIG_CONNECT_ING;
    }

    /**
     * Updated on config success and after every sendDps.
     */
    @Override
    public long activeValue() {
        return activeValue;
    }

    @Override
    public String getTag() {
        return mPairBean.devName;
    }

    /**
     * After the base stop, listeners get error 113, and for a device taking Wi-Fi details the
     * statistics record is closed as a failure.
     */
    @Override
    public void stopConfig() {
        super.stopConfig();
        notifyConfigError(GattCode.getCodeErrorCode(113),
                GattCode.getCodeMsg(113));
    }

    /**
     * Every call reports code 1 to the config listeners, including the delayed calls made after
     * unbindDevice or resetFactory succeed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyConfigError(GattCode.getCodeErrorCode(1),
                GattCode.getCodeMsg(1));
    }

    /**
     * 配网成功，通知外界
     */
    private void notifyConfigSuccess() {
        // Clearing all messages cancels the timeout and any pending poll. A device that just took
        // Wi-Fi details is disconnected, since BLE was only needed for the handover, and its cost
        // is reported in seconds: 23,500 ms since configStartTime gives 23.
        saveConfigLog("notifyConfigSuccess , listener size = " + listenerList.size());
        activeValue = System.currentTimeMillis();
        mHandler.removeCallbacksAndMessages(null);
        mConfigStatus = STATUS_CONFIG_SUCCESS;
        dpsCache.setDeviceId(mPairBean.address, mPairBean.devId);
        if (isNewConfigDevice) {
            isNewConfigDevice = false;
            BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
            BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(true, "");
            int costTime = (int) (System.currentTimeMillis() - configStartTime) / 1000;
            BleWifiStatHelper.INSTANCE.onConfigStatEventSuccess(mToken, costTime, true);
        }
        synchronized (listenerList) {
            // The listeners get the uuid and the device bean looked up by devId, which
            // requestDeviceInfoFromServer may have just replaced with the server's id.
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : list) {
                listener.onConfigSuccess(mPairBean.uuid, ModuleBusiness.INSTANCE.getDeviceBean(mPairBean.devId));
            }
            list.clear();
        }
    }

    /**
     * Sets FAIL and cancels all pending messages, including the timeout. It closes the statistics
     * with this code and hands configErrorBean to each listener, then clears it so a later error
     * does not send it again.
     */
    private void notifyConfigError(String code, String msg) {
        saveConfigLog("notifyConfigError() called with: code = [" + code + "]" + ", disconnect address = " + mPairBean.address);
        mHandler.removeCallbacksAndMessages(null);
        mConfigStatus = STATUS_CONFIG_FAIL;
        if (isNewConfigDevice) {
            isNewConfigDevice = false;
            BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(false, code);
            BleWifiStatHelper.INSTANCE.onConfigStatEventFailure(mToken, code, true);
        }
        synchronized (listenerList) {
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : list) {
                listener.onError(mPairBean.devId, mPairBean.uuid, mPairBean.devName, mPairBean.isForce, code, msg
                        , configErrorBean);
            }
            list.clear();
        }
        configErrorBean = null;
    }

    private void notifyDisconnect() {
        L.d(TAG, "notifyDisconnect() called size = " + listenerList.size());
        saveConfigLog("notifyDisconnect() called size = " + listenerList.size());
        // Unlike the other notify paths, only the timeout is removed, so any other message still
        // pending will run afterward.
        mHandler.removeMessages(111);
        mConfigStatus = STATUS_CONFIG_FAIL;
        synchronized (listenerList) {
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : list) {
                listener.onDisconnect(mPairBean.devId, mPairBean.uuid, mPairBean.devName, false);
            }
            list.clear();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        saveConfigLog("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeWhat(msg.what));
        // Handled codes return false. Any code not listed here is passed to the base class's
        // handleMessage.
        switch (msg.what) {
            case 401:
                // 配网数据发送成功
                startCheckResult();
                break;
            case 403:
                //定时查询配网结果
                checkResult();
                break;
            case 407:
                //设备已连接，下发配网信息
                mConfigStatus = STATUS_CONFIG_CONNECTED;
                sendConfigInfoToDevice();
                break;
            case 405:
                //通知用户发现新设备
                notifyConfigSuccess();
                break;
            // Every failure code ends the session the same way: the BLE link is dropped and the
            // listeners get the error code and text that GattCode gives for this message code.
            case 112:
            case 406:
            case 409:
            case 414:
            case 411:
            case 410:
            case 413:
            case 412:
            case 402:
            case 400:
            case 111:
                onErrorPrint(msg.what);
                break;
            case 300:
                // The message carries a Result, and its object is turned into a string for the
                // notify listeners. An empty string is dropped in notifyDpStatusReport.
                notifyDpStatusReport(String.valueOf(((Result) msg.obj).getObj()));
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }

    /**
     * Disconnects first and then reports, so the listeners see the failure with the link already
     * being closed.
     */
    private void onErrorPrint(int what) {
        L.d(TAG, "onErrorPrint() called with: code = [" + what + "]" + ", disconnect address = " + mPairBean.address);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        notifyConfigError(GattCode.getCodeErrorCode(what), GattCode.getCodeMsg(what));

    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    /**
     * The RSSI is delivered later through the listener, with code 0 meaning success. The returned
     * 0 says nothing about the reading.
     */
    @Override
    public int requestRssi(final BleRssiListener rssiListener) {
        BLEToolManager.getInstance().getTool().readRssi(mPairBean.address, new BleReadRssiResponse<Integer>() {
            @Override
            public void onResponse(int code, Integer data) {
                if (rssiListener != null) {
                    rssiListener.onResult(code == 0, data);
                }
            }
        });
        return 0;
    }

    /**
     * Firmware upgrade is not offered here, so the listener fails at once with code -1.
     */
    @Override
    public void deviceFirmwareUpgrade(String devId, int fileId, String firmwareUrl, final OnBleUpgradeListener listener) {
        listener.onFail("-1", "not support");
    }

    /**
     * Sends command 5 with an empty payload under key and flag 5. On success the callback fires
     * and the session is destroyed one second later. On a send error the session is destroyed at
     * once. The device's own reply also arrives through handlerBusinessRet.
     */
    @Override
    public void unbindDevice(final IResultCallback callback) {
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(5)
                .setInput(new byte[0]).setInputLength(0)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        callback.onError("error", e.getMessage());
                        onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        callback.onSuccess();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDestroy();
                            }
                        }, 1000);
                    }
                }).builder());
    }

    /**
     * Same flow as unbindDevice, but with command 6, whose reply handlerBusinessRet records in the
     * same way.
     */
    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        L.d(TAG, "resetFactory() called with: iControlCallback = [" + iControlCallback + "]");
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(6)
                .setInput(new byte[0]).setInputLength(0)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                        onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        iControlCallback.onSuccess();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDestroy();
                            }
                        }, 1000);
                    }
                }).builder());
    }

    @Override
    public void uploadCache() {
    }


    /**
     * Splits the dps string into id, type and value lists, rejects an empty or invalid result
     * through the callback, and sends the encoded packet as command 2.
     */
    @Override
    public void sendDps(final String deviceId, String dps, final IResultCallback callback) {
        L.d(TAG, "sendDps() called with: devId = [" + deviceId + "], dps = [" + dps + "], iControlCallback = [" + callback + "]");
        saveConfigLog("[publish] dps = " + dps);
        DpsSender.Combine combine = DpsSender.combineSendDps(2, deviceId, dps);
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[publish]no dps or dps is invalid");
            callback.onError("error", "no dps or dps is invalid");
            return;
        }
        byte[] input = TuyaDataPacket.generateDpsData(combine.dpIdList, combine.dpTypeList, combine.valueList);
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(2)
                .setInput(input).setInputLength(input.length)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        saveConfigLog("[publish] error " + e.getMessage());
                        callback.onError("error", e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        saveConfigLog("[publish] onCommandSuccess ");
                        callback.onSuccess();
                    }
                }).builder());
        // Set right after the request is queued, before the device confirms it, so activeValue
        // marks the last send attempt.
        activeValue = System.currentTimeMillis();
    }

    @Override
    public void startDataChannel(DataChannelListener iBleSendDataResponse) {
        iBleSendDataResponse.onFail(-1, "not support");
    }

    @Override
    public void stopDataChannel() {
    }

    @Override
    public void disconnectDevice() {
        // 207 is not handled in this class, so handleMessage passes it to the base class.
        mHandler.sendEmptyMessage(207);
    }

    /**
     * Builds a JSON object with ssid, pwd and token, adds mac only when present, and sends it as
     * command 33 under key and flag 2 instead of the 5 used for other commands. Both the queue
     * success and the device's 33 reply, through 401, call startCheckResult.
     */
    private void sendConfigInfoToDevice() {
        Map<String, String> realParams = new HashMap<>();
        realParams.put("ssid", mSsid);
        realParams.put("pwd", mPwd);
        realParams.put("token", mToken);
        if (!TextUtils.isEmpty(mMac)) {
            realParams.put("mac", mMac);
        }
        String paramsJson = JSON.toJSONString(realParams);
        byte[] params = ByteUtils.stringToByte(paramsJson);
        byte[] end = new byte[1];
        // 配网数据末尾追加一个 0 字节
        end[0] = 0;
        params = ByteUtil.mergeBytes(params, end);
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(33)
                .setInput(params).setInputLength(params.length)
                .setSecretKey(getSecretKey(2)).setSecurityFlag(2)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        mHandler.sendEmptyMessage(402);
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        startCheckResult();
                    }
                }).builder());
    }

    /**
     * Acks a config result with a single zero byte on command 34 under key 2. A send failure is
     * only logged.
     */
    private void sendReceiveAck() {
        byte[] params = new byte[1];
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(34)
                .setInput(params).setInputLength(params.length)
                .setSecretKey(getSecretKey(2)).setSecurityFlag(2)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * Removing any pending 403 before posting keeps one poll chain running, even when both the
     * queue callback and message 401 trigger this method.
     */
    private void startCheckResult() {
        mConfigStatus = STATUS_CONFIG_CHECK;
        mHandler.removeMessages(403);
        mHandler.sendEmptyMessageDelayed(403, CONFIG_CHECK_FIRST_INTERVAL);
    }

    /**
     * Looks up by characters 2 to 9 of the token when it has at least 10 characters. For example,
     * the 12-character token ABCDEFGHIJKL becomes CDEFGHIJ. A shorter token is used whole. Polling
     * repeats until success, failure or the 100-second timeout.
     */
    private void checkResult() {
        String shortToken;
        if (mToken.length() >= 10) {
            shortToken = mToken.substring(2, 10);
        } else {
            shortToken = mToken;
        }
        mBusiness.getDevsByToken2(shortToken, new Business.ResultListener<ConfigDevResp>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ConfigDevResp configDevResp, String s) {
                if (isTaskOver()) {
                    return;
                }
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token_failure");
                // An EXPIRE error code ends the session through 406. Any other failure simply
                // tries again after the regular interval.
                if (TextUtils.equals(businessResponse.getErrorCode(), "EXPIRE")) {
                    mHandler.sendEmptyMessage(406);
                } else {
                    mHandler.sendEmptyMessageDelayed(403, CONFIG_CHECK_INTERVAL);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ConfigDevResp configDevResp, String s) {
                if (isTaskOver()) {
                    return;
                }
                ArrayList<GwDevResp> devResps = configDevResp.getSuccessDevices();
                if (devResps == null) {
                    devResps = new ArrayList<>();
                }
                saveConfigLog("onSuccess: devResps size= " + devResps.size());
                if (devResps.size() > 0) {
                    // Only the first device in the list is checked. While it is still offline,
                    // polling continues.
                    if (devResps.get(0).isOnline) {
                        saveConfigLog("onSuccess: isOnline = true");
                        requestDeviceInfoFromServer(devResps.get(0).getId());
                    } else {
                        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("online");
                        mHandler.sendEmptyMessageDelayed(403, CONFIG_CHECK_INTERVAL);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(403, CONFIG_CHECK_INTERVAL);
                }
            }
        });
    }

    /**
     * Takes the server's devId and name and the first 6 characters of localKey as the login key; a
     * shorter or null key is kept as it is. It then announces the added device for the current
     * home and posts 405, which reports success.
     */
    private void requestDeviceInfoFromServer(String devId) {
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device");
        ModuleBusiness.INSTANCE.queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (isTaskOver()) {
                    return;
                }
                mPairBean.devId = deviceBean.devId;
                mPairBean.devName = deviceBean.name;
                String localKey = deviceBean.localKey;
                if (localKey != null && localKey.length() >= 6) {
                    localKey = localKey.substring(0, 6);
                }
                mPairBean.loginKey = localKey;
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), mPairBean.devId);
                mHandler.sendEmptyMessage(405);
            }

            @Override
            public void onError(String s, String s1) {
                // A failed lookup goes back to polling, so the device list is fetched again before
                // another lookup.
                if (isTaskOver()) {
                    return;
                }
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device_failure");
                mHandler.sendEmptyMessageDelayed(403, CONFIG_CHECK_INTERVAL);
            }
        });
    }

    /**
     * True once the session has ended either way. Async server callbacks use it to drop replies
     * that come in after the end.
     */
    private boolean isTaskOver() {
        return (mConfigStatus == STATUS_CONFIG_SUCCESS
                || mConfigStatus == STATUS_CONFIG_FAIL);
    }

    /**
     * Asks the device for all its data points with command 3 and an empty payload. The device's
     * answer comes back through handlerBusinessRet.
     */
    private void requestDeviceAllDps() {
        /*
          the status is to request device all dps.
         */
        addXRequest(new X2Request.Builder().setAck_sn(0).setCode(3)
                .setInput(new byte[0]).setInputLength(0)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * Echoes the report's code and the device's sn as ack_sn, with a one-byte payload of 0 for
     * success or 1 for failure.
     */
    private void replayDpsReportAck(int code, int ackSn, boolean success) {
        byte[] data = {(byte) (success ? 0 : 1)};
        addXRequest(new X2Request.Builder().setAck_sn(ackSn).setCode(code)
                .setInput(data).setInputLength(data.length)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * The server time is multiplied by 1000 to get milliseconds before encoding. If the fetch
     * fails it is only logged, and the device gets no reply to its request.
     */
    private void requestTime(final int ack_sn, final int code) {
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                saveConfigLog("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                saveConfigLog("update Time = " + aLong);
                if (code == 32785) {
                    sendTimestampToDevice(aLong * 1000L, ack_sn);
                } else if (code == 32786) {
                    sendTimeToDevice(aLong * 1000L, ack_sn);
                }
            }
        });
    }

    /**
     * send request time to device.
     *
     * @param time   the timestamp
     * @param ack_sn ack_sn
     */
    private void sendTimestampToDevice(long time, int ack_sn) {
        // Holds the decimal millisecond digits, left-padded to 13, and sends them as ASCII
        // followed by two bytes of the time-zone value. For example, 999,999,999,999 becomes
        // 0999999999999, while a 13-digit value is sent unchanged.
        String hexTime = String.valueOf(time);
        //left-pad the timestamp with '0' up to 13 chars.
        StringBuilder builder = new StringBuilder(hexTime);
        for (int i = hexTime.length(); i < 13; i++) {
            builder.insert(0, "0");
        }
        byte[] timeZero = ASCUtils.stringToByte(builder.toString());
        byte[] zone = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        saveConfigLog("update Time = " + builder.toString() + ",zone=  " + TimeZoneUtils.getTimeZoneIntValueBy100Times());
        timeZero = ByteUtil.mergeBytes(timeZero, zone);
        addXRequest(new X2Request.Builder().setAck_sn(ack_sn).setCode(32785)
                .setInput(timeZero).setInputLength(timeZero.length)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * send request time to device.
     *
     * @param time   timestamp
     * @param ack_sn ack_sn
     */

    private void sendTimeToDevice(long time, int ack_sn) {
        // Subtracting the default zone's offset makes the calendar fields show the UTC time. The
        // year is sent as years after 2000 in one byte, the month as 1 to 12, and the weekday as 0
        // for Sunday up to 6 for Saturday.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        //减去本地时区偏移
        int dstSaving = TimeZone.getDefault().getOffset(time);
        cal.add(Calendar.MILLISECOND, -dstSaving);
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int weekValue = cal.get(Calendar.DAY_OF_WEEK) - 1;
        saveConfigLog("update2 Time "
                + " year = " + year
                + ",month = " + month
                + ",day = " + day
                + ",hour = " + hour
                + ",min = " + minute
                + ",sec = " + second
                + ",week= " + weekValue
                + ", zone = " + TimeZoneUtils.getTimeZoneIntValueBy100Times());
        // Seven field bytes in a fixed order, followed by two zone bytes, for 9 bytes in all.
        byte[] data = new byte[7];
        data[0] = (byte) year;
        data[1] = (byte) month;
        data[2] = (byte) day;
        data[3] = (byte) hour;
        data[4] = (byte) minute;
        data[5] = (byte) second;
        data[6] = (byte) weekValue;
        byte[] realData = ByteUtil.mergeBytes(data, TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times()));
        addXRequest(new X2Request.Builder().setAck_sn(ack_sn).setCode(32786)
                .setInput(realData).setInputLength(realData.length)
                .setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * Fans a non-empty report string out to a snapshot of the notify listeners. A null or empty
     * string is only logged.
     */
    private void notifyDpStatusReport(String data) {
        if (!TextUtils.isEmpty(data)) {
            synchronized (notifyListenerList) {
                List<OnBleNotifyListener> list = new ArrayList<>(notifyListenerList);
                for (OnBleNotifyListener listener : list) {
                    listener.onNotifyDpStatus(data);
                }
            }
        } else {
            L.e(TAG, "notifyDpStatusReport parse fault or listener is null." + data);
        }
    }
}
