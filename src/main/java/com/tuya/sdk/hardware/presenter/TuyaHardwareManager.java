/*
 * Bridges the app's local (LAN) device control and a background hardware service. Outgoing
 * commands are encoded by protocol builders and handed to the service. Frames, discovery results,
 * config results and log events coming back from the service arrive through the listener
 * interfaces this class implements, and are routed on to app listeners. One lazily created
 * instance is shared: startService registers it with the service once, and stopService unregisters
 * most of those callbacks, tears down the cache and drops app listeners. Find and config listeners
 * live in lists guarded by fair read-write locks, while the dp, online-status and without-dp
 * listeners are single replaceable fields. Sent and received messages and service log callbacks
 * become parameter maps, passed to a log plugin when one is present and the hardware log switch is
 * on.
 */
package com.tuya.sdk.hardware.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.hardware.api.IDevConfigResultListener;
import com.tuya.sdk.hardware.api.IDevFindListener;
import com.tuya.sdk.hardware.api.IDevResponseListener;
import com.tuya.sdk.hardware.api.IHardwareLogListener;
import com.tuya.sdk.hardware.api.IServiceStatusListener;
import com.tuya.sdk.hardware.api.ITransferResultCallback;
import com.tuya.sdk.hardware.api.TuyaHardwareService;
import com.tuya.sdk.hardware.bean.HResponse;
import com.tuya.sdk.hardware.config.TransferServiceNotification;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferResponseFilter;
import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalNormalControlBuilder;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.interior.hardware.IDevResponseWithoutDpDataListener;
import com.tuya.smart.interior.hardware.IDeviceHardwareConfigListener;
import com.tuya.smart.interior.hardware.IDeviceHardwareFindListener;
import com.tuya.smart.interior.hardware.ILocalDpMessageRespListener;
import com.tuya.smart.interior.hardware.ILocalOnlineStatusListener;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.sdk.constant.ServiceNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ControlBean;
import unnamed.NormalControlBuilder;

/**
 * Implements both the service-side callback interfaces, which the service calls with incoming
 * data, and the app-facing hardware interface, which getInstance returns it as.
 */
public class TuyaHardwareManager implements IDevConfigResultListener, IDevFindListener, IDevResponseListener, IHardwareLogListener, IServiceStatusListener, ITuyaHardware {
    private static final String TAG = "TuyaHardwareManager";
    /**
     * Set by register and cleared by stopServiceImpl; volatile so a flag written on one thread is
     * seen by a later startService call on another.
     */
    private volatile boolean mRegistered;
    /**
     * Fair lock. register, unregister and stop take the write lock, and onFind iterates under the
     * read lock, so the find list is never changed while it is being walked.
     */
    private ReentrantReadWriteLock mFindLock;
    private List<IDeviceHardwareFindListener> mDevFindList;
    /**
     * Same scheme as the find lock, guarding mDevConfigList for onDevConfigResultCallBack.
     */
    private ReentrantReadWriteLock mDevConfigLock;
    private List<IDeviceHardwareConfigListener> mDevConfigList;
    /**
     * Receives every frame type the switch in onDevResponse has no case for; cleared by
     * stopServiceImpl.
     */
    private IDevResponseWithoutDpDataListener mDevResponseWithoutDpDataListener;

    /**
     * Notified from onDevUpdate; unlike the other listeners, stopServiceImpl leaves it set.
     */
    private ILocalOnlineStatusListener mLocalOnlineStatusListener;

    /**
     * Supplies each device's local key and protocol version for decoding, and receives decoded dp
     * data; without it, DP_QUERY, DP_QUERY_NEW and STATUS results are not delivered anywhere.
     */
    private ILocalDpMessageRespListener mLocalDpMessageRespListener;

    /**
     * Event key for per-message LAN logs; sendLog also compares against it to choose the
     * temporaryEvent path.
     */
    public final static String NORMAL_LAN_LOG = "567a5a39550a619d0014fbc862d93f74";

    /**
     * Each method here opens with AppMethodBeat.i and calls AppMethodBeat.o with the same number
     * before every return, early returns included.
     */
    public static ITuyaHardware getInstance() {
        AppMethodBeat.i(33143);
        TuyaHardwareManager tuyaHardwareManager = ViewHolder.tuyaHardwareManager;
        AppMethodBeat.o(33143);
        return tuyaHardwareManager;
    }

    /**
     * Holder idiom: the JVM runs this static initializer once, on the first getInstance call, so
     * creation is lazy and happens once even with concurrent callers.
     */
    static class ViewHolder {
        private static final TuyaHardwareManager tuyaHardwareManager;

        static {
            AppMethodBeat.i(33206);
            tuyaHardwareManager = new TuyaHardwareManager();
            AppMethodBeat.o(33206);
        }

        private ViewHolder() {

        }
    }

    /**
     * Private so only ViewHolder builds the instance; it starts unregistered with empty listener
     * lists.
     */
    private TuyaHardwareManager() {
        AppMethodBeat.i(33142);
        mRegistered = false;
        mFindLock = new ReentrantReadWriteLock(true);
        mDevFindList = new ArrayList<>();
        mDevConfigList = new ArrayList<>();
        mDevConfigLock = new ReentrantReadWriteLock(true);
        AppMethodBeat.o(33142);
    }

    /**
     * local control open api
     */
    @Override
    public void control(ControlBean trMessageBean, final IResultCallback callback) {
        // Copies every field of the bean into the control parse builder, which produces the framed
        // request. On success the bytes go through the int-typed control overload below; on
        // failure the builder's error goes straight to callback. callback may be null on both
        // paths.
        AppMethodBeat.i(33144);
        TuyaLocalControlParseBuilder controlParseBuilder = new TuyaLocalControlParseBuilder();
        controlParseBuilder.setData(trMessageBean.getData())
                .setDevId(trMessageBean.getDevId())
                .setFrameTypeEnum(trMessageBean.getFrameTypeEnum())
                .setProtocol(trMessageBean.getProtocol())
                .setLocalKey(trMessageBean.getLocalKey())
                .setLpv(trMessageBean.getLpv())
                .setT(trMessageBean.getTimestamp())
                .setO(trMessageBean.getOption())
                .setS(trMessageBean.getSequence())
                .build()
                .parseRequest(new ITuyaHardwareCallback<HRequest>() {
                    @Override
                    public void onSuccess(HRequest httpRequest) {
                        AppMethodBeat.i(33180);
                        // The request bytes are turned into a String only when debug logging is
                        // on, skipping the conversion otherwise.
                        if (L.getLogStatus()) {
                            L.d(TAG, new String(httpRequest.getData()));
                        }
                        L.i(TAG, "local control send");
                        //发送数据到HGW
                        TuyaHardwareManager.this.control(trMessageBean.getDevId(),
                                trMessageBean.getFrameTypeEnum(), httpRequest.getData(), callback);
                        // Logged after the control call returns rather than from its transfer
                        // callback, so it records the send attempt whatever the transfer outcome.
                        messageSendLog(trMessageBean.getDevId(), trMessageBean.getFrameTypeEnum(), trMessageBean.getLpv());
                        AppMethodBeat.o(33180);
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        AppMethodBeat.i(33179);
                        if (callback != null) {
                            callback.onError(errCode, errMsg);
                        }
                        AppMethodBeat.o(33179);
                    }
                });
        AppMethodBeat.o(33144);
    }

    /**
     * 本地普通数据下发接口。
     *
     * @param builder  参见 {@link NormalControlBuilder}
     * @deprecated 此接口被弃用
     */
    @Override
    @Deprecated
    public void normalControl(NormalControlBuilder builder, final IResultCallback callback) {
        AppMethodBeat.i(33145);
        // WriteMapNullValue keeps null-valued keys in the JSON, e.g. {"1":null} instead of {}, so
        // a dp explicitly set to null is still sent.
        String s = JSONObject.toJSONString(builder.getData(), SerializerFeature.WriteMapNullValue);
        L.d(TAG, s);
        byte[] bytes;
        // The 3.4 check runs first, so a version passing it is sent as plain bytes even if the 3.3
        // check would also pass. Only the 3.3 branch encrypts with the local key, and any other
        // version falls back to plain bytes. getBytes uses the platform default charset, UTF-8 on
        // Android.
        if (ThingUtil.checkHgwVersion(builder.getVersion(), 3.4f)) {
            bytes = s.getBytes();
        } else if (ThingUtil.checkHgwVersion(builder.getVersion(), 3.3f)) {
            bytes = ThingNetworkApi.encryptAesData(s, builder.getLocalKey());
        } else {
            bytes = s.getBytes();
        }
        // Unlike control(ControlBean), only data, devId and frame type go to the builder, because
        // the payload is already encoded above.
        TuyaLocalNormalControlBuilder controlBuilder = new TuyaLocalNormalControlBuilder();
        controlBuilder.setData(bytes)
                .setDevId(builder.getDevId())
                .setFrameTypeEnum(builder.getFrameTypeEnum())
                .build()
                .parseRequest(new ITuyaHardwareCallback<HRequest>() {
                    @Override
                    public void onSuccess(HRequest hRequest) {
                        AppMethodBeat.i(33138);
                        L.i(TAG, "local control normal send");
                        //发送数据到HGW
                        TuyaHardwareManager.this.control(builder.getDevId(),
                                builder.getFrameTypeEnum(), hRequest.getData(), callback);
                        // The builder's version string serves as the lpv in the send log.
                        messageSendLog(builder.getDevId(), builder.getFrameTypeEnum(), builder.getVersion());
                        AppMethodBeat.o(33138);
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        AppMethodBeat.i(33137);
                        L.w(TAG, "local normal control error " + errCode + ":" + errMsg);
                        if (callback != null) {
                            callback.onError(errCode, errMsg);
                        }
                        AppMethodBeat.o(33137);
                    }
                });
        AppMethodBeat.o(33145);
    }

    @Override
    public void startService(Context context) {
        AppMethodBeat.i(33146);
        startServiceImpl(context);
        AppMethodBeat.o(33146);
    }

    private void startServiceImpl(Context context) {
        AppMethodBeat.i(33147);
        // The notification is handed to the transfer layer before the service starts, so it is
        // already set when startService runs; register comes last.
        TransferServiceNotification.getInstance().setNotification(ServiceNotification.getInstance().getNotificationId(), ServiceNotification.getInstance().getNotification());
        TuyaHardwareService.getInstance().startService(context);
        register();
        AppMethodBeat.o(33147);
    }

    private void register() {
        AppMethodBeat.i(33148);
        // This guard keeps repeated startService calls from registering this instance with the
        // service a second time; stopServiceImpl resets it.
        if (mRegistered) {
            AppMethodBeat.o(33148);
            return;
        }
        // Five callbacks are registered here, while stopServiceImpl unregisters the response, find
        // and TCP status ones.
        TuyaHardwareService.getInstance().registerDevResponseListener(this);
        TuyaHardwareService.getInstance().registerHardwareLogListener(this);
        TuyaHardwareService.getInstance().registerDevFindListener(this);
        TuyaHardwareService.getInstance().registerTCPServiceStatusListener(this);
        TuyaHardwareService.getInstance().registerDevConfigListener(this);
        this.mRegistered = true;
        AppMethodBeat.o(33148);
    }

    /**
     * Low-level send used by both control paths. It wraps the app's IResultCallback in an
     * ITransferResultCallback that logs each outcome, and forwards the outcome only when the
     * callback is non-null.
     */
    public void control(String devId, int type, byte[] data, final IResultCallback iTransferResultCallback) {
        AppMethodBeat.i(33149);
        TuyaHardwareService.getInstance().control(devId, type, data, new ITransferResultCallback() {
            @Override
            public void onError(String s, String s1) {
                AppMethodBeat.i(33201);
                L.w(TAG, "local control error " + s + ":" + s1);
                if (iTransferResultCallback != null) {
                    iTransferResultCallback.onError(s, s1);
                }
                AppMethodBeat.o(33201);
            }

            @Override
            public void onSuccess() {
                AppMethodBeat.i(33202);
                L.i(TAG, "local control success");
                if (iTransferResultCallback != null) {
                    iTransferResultCallback.onSuccess();
                }
                AppMethodBeat.o(33202);
            }
        });
        AppMethodBeat.o(33149);
    }

    @Override
    public void deleteDev(String devId) {
        AppMethodBeat.i(33150);
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the service.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId: ==null");
            AppMethodBeat.o(33150);
            return;
        }
        TuyaHardwareService.getInstance().deleteDev(devId);
        AppMethodBeat.o(33150);
    }

    @Override
    public HgwBean getDevId(String devId) {
        AppMethodBeat.i(33151);
        // Answers from the cache manager rather than the service, unlike queryDev.
        HgwBean hgwBean = TuyaHgwBeanCacheManager.getInstance().getHgwBean(devId);
        AppMethodBeat.o(33151);
        return hgwBean;
    }

    @Override
    public List<HgwBean> queryDev() {
        AppMethodBeat.i(33152);
        // Asks the service directly; contrast getDevId, which reads the cache.
        List<HgwBean> hgwBeanList = TuyaHardwareService.getInstance().queryDev();
        AppMethodBeat.o(33152);
        return hgwBeanList;
    }

    @Override
    public void addHgw(HgwBean hgwBean) {
        AppMethodBeat.i(33153);
        TuyaHardwareService.getInstance().addHgw(hgwBean);
        AppMethodBeat.o(33153);
    }

    @Override
    public void addHgw(HgwBean hgwBean, String groupId) {
        AppMethodBeat.i(33154);
        TuyaHardwareService.getInstance().addHgw(hgwBean, groupId);
        AppMethodBeat.o(33154);
    }

    public void removeHgwFromMonitorService(String grouId) {
        AppMethodBeat.i(33155);
        TuyaHardwareService.getInstance().removeHgwFromMonitorService(grouId);
        AppMethodBeat.o(33155);
    }

    @Override
    public void setDevDpMessageListener(ILocalDpMessageRespListener listener) {
        // Single slot: a new listener replaces the previous one and null clears it.
        // updateLocalDpData copies the field to a local first, so a later replacement does not
        // affect a parse already in progress.
        mLocalDpMessageRespListener = listener;
    }

    @Override
    public void setDevLocalOnlineStatusListener(ILocalOnlineStatusListener listener) {
        mLocalOnlineStatusListener = listener;
    }

    @Override
    public void setDevResponseWithoutDpDataListener(IDevResponseWithoutDpDataListener responseWithoutDpDataListener) {
        mDevResponseWithoutDpDataListener = responseWithoutDpDataListener;
    }

    @Override
    public void registerDevFindListener(IDeviceHardwareFindListener listener) {
        AppMethodBeat.i(33156);
        // Null is ignored, and the contains check keeps a listener from being added twice, so
        // repeated registration still yields one onFind call per event.
        if (listener == null) {
            AppMethodBeat.o(33156);
            return;
        }
        if (!mDevFindList.contains(listener)) {
            try {
                mFindLock.writeLock().lock();
                mDevFindList.add(listener);
            } finally {
                mFindLock.writeLock().unlock();
            }
        }
        AppMethodBeat.o(33156);
    }

    @Override
    public void unRegisterDevFindListener(IDeviceHardwareFindListener listener) {
        AppMethodBeat.i(33157);
        // Removal uses equals; unregistering a listener that was never added does nothing.
        if (listener == null) {
            AppMethodBeat.o(33157);
            return;
        }
        if (mDevFindList.contains(listener)) {
            try {
                mFindLock.writeLock().lock();
                mDevFindList.remove(listener);
            } finally {
                mFindLock.writeLock().unlock();
            }
        }
        AppMethodBeat.o(33157);
    }

    private void updateLocalDpData(final HResponse hResponse) {
        AppMethodBeat.i(33158);
        // Snapshot of the field: the parse callbacks below keep using this one listener even if
        // setDevDpMessageListener replaces it meanwhile.
        final ILocalDpMessageRespListener listener = mLocalDpMessageRespListener;
        if (listener == null) {
            AppMethodBeat.o(33158);
            return;
        }
        // A non-zero code is reported as error 11005 without parsing, the same code onDevResponse
        // uses for failed DP_QUERY frames.
        if (hResponse.getCode() != 0) {
            listener.onLocalDpReceivedError(hResponse.getDevId(), "11005", "hResponse return code != 0");
            AppMethodBeat.o(33158);
            return;
        }
        TuyaLocalRespParseBuilder parseBuilder = new TuyaLocalRespParseBuilder();
        // The builder decodes the payload using the frame's version and the listener's key for
        // this device. The transfer filter lets the parser ask the listener whether a dp,
        // optionally with a pId, has changed, so the listener decides what counts as an update.
        parseBuilder.setData(hResponse.getDataBinary())
                .setDevId(hResponse.getDevId())
                .setLpv(hResponse.getVersion())
                .setLocalKey(listener.getLocalKey(hResponse.getDevId()))
                .setTransfer(new IDevTransferResponseFilter() {
                    @Override
                    public boolean isDataUpdated(String devId, int dpId, int pId) {
                        AppMethodBeat.i(33140);
                        boolean isDataUpdated = listener.isDataUpdated(devId, dpId, pId);
                        AppMethodBeat.o(33140);
                        return isDataUpdated;
                    }

                    @Override
                    public boolean isDataUpdated(String devId, int dpId) {
                        AppMethodBeat.i(33141);
                        boolean isDataUpdated = listener.isDataUpdated(devId, dpId);
                        AppMethodBeat.o(33141);
                        return isDataUpdated;
                    }
                })
                .build()
                .parseResp(new IDevTransferRespCallback() {
                    @Override
                    public void onSuccess(HDpResponse data) {
                        AppMethodBeat.i(33203);
                        // Routing: ctype 2 goes to the group callback only when mbid is non-empty,
                        // and is otherwise dropped. A non-empty cid that differs from the gateway
                        // devId goes to the sub-device callback. Anything else, e.g. cid empty or
                        // equal to devId, is reported as the gateway's own dps.
                        if (data.getCtype() == 2) {
                            //ctype 2: zigbee group
                            String mbid = data.getMbid();
                            if (!TextUtils.isEmpty(mbid)) {
                                listener.onLocalDpZigbeeGroupReceivedSuccess(hResponse.getDevId(), mbid,
                                        data.getDps());
                            }

                        } else if (!TextUtils.equals(data.getCid(), hResponse.getDevId()) && !TextUtils.isEmpty(data.getCid())) {
                            listener.onLocalDpSubDeviceReceivedSuccess(hResponse.getDevId(), data.getCid(), data.getCtype(), data.getDps(), data.getT());
                        } else {
                            listener.onLocalDpReceivedSuccess(hResponse.getDevId(), data.getDps(), data.getT());
                        }
                        AppMethodBeat.o(33203);
                    }

                    @Override
                    public void onSuccess(String devId, int dps, JSONObject data) {
                        AppMethodBeat.i(33204);
                        // Second success form from the parser, passing a dp id and a JSON object
                        // straight through to the listener.
                        listener.onLocalDataReceived(devId, dps, data);
                        AppMethodBeat.o(33204);
                    }

                    @Override
                    public void onError(String code, String error) {
                        AppMethodBeat.i(33205);
                        // Parser errors keep their own code and message, unlike the fixed 11005
                        // above.
                        listener.onLocalDpReceivedError(hResponse.getDevId(), code, error);
                        AppMethodBeat.o(33205);
                    }
                });
        AppMethodBeat.o(33158);
    }


    @Override
    public void stopService(Context context) {
        AppMethodBeat.i(33159);
        this.stopServiceImpl(context);
        AppMethodBeat.o(33159);
    }

    @Override
    public void putHgwBean(String devId, HgwBean hgwBean) {
        AppMethodBeat.i(33160);
        // Writes the same cache that getDevId and hardwareLog read.
        TuyaHgwBeanCacheManager.getInstance().putHgwBean(devId, hgwBean);
        AppMethodBeat.o(33160);
    }

    @Override
    public void removeHgwBean(String devId) {
        AppMethodBeat.i(33161);
        TuyaHgwBeanCacheManager.getInstance().removeHgwBean(devId);
        AppMethodBeat.o(33161);
    }

    @Override
    public void registerDevConfigListener(IDeviceHardwareConfigListener listener) {
        AppMethodBeat.i(33162);
        if (listener == null) {
            AppMethodBeat.o(33162);
            return;
        }
        // Same null and duplicate rules as registerDevFindListener, under the config lock.
        if (!mDevConfigList.contains(listener)) {
            try {
                mDevConfigLock.writeLock().lock();
                mDevConfigList.add(listener);
            } finally {
                mDevConfigLock.writeLock().unlock();
            }
        }
        AppMethodBeat.o(33162);
    }

    @Override
    public void unRegisterDevConfigListener(IDeviceHardwareConfigListener listener) {
        AppMethodBeat.i(33163);
        if (listener == null) {
            AppMethodBeat.o(33163);
            return;
        }
        if (mDevConfigList.contains(listener)) {
            try {
                mDevConfigLock.writeLock().lock();
                mDevConfigList.remove(listener);
            } finally {
                mDevConfigLock.writeLock().unlock();
            }
        }
        AppMethodBeat.o(33163);
    }

    @Override
    public void justStopService(Context context) {
        AppMethodBeat.i(33164);
        // Stops the service without touching registration, cache or listeners, unlike stopService.
        TuyaHardwareService.getInstance().justStopService(context);
        AppMethodBeat.o(33164);
    }

    @Override
    public void justStartHardwareServiceUDPPort() {
        // Only the service's monitor is started or stopped here, with no full service start or
        // stop.
        TuyaHardwareService.getInstance().startMonitor();
    }

    @Override
    public void justStopHardwareServiceUDPPort() {
        TuyaHardwareService.getInstance().stopMonitor();
    }

    @Override
    public void justStartService(Context context) {
        AppMethodBeat.i(33165);
        // Starts the service without calling register, so incoming frames reach this class only if
        // an earlier startService registered it.
        TuyaHardwareService.getInstance().startService(context);
        AppMethodBeat.o(33165);
    }

    private void stopServiceImpl(Context context) {
        AppMethodBeat.i(33166);
        // Order: cache torn down, service stopped, callbacks removed, then mRegistered cleared so
        // the next startService registers again.
        TuyaHgwBeanCacheManager.getInstance().onDestroy();
        TuyaHardwareService.getInstance().stopService(context);
        TuyaHardwareService.getInstance().unRegisterDevResponseListener(this);
        TuyaHardwareService.getInstance().unRegisterDevFindListener(this);
        TuyaHardwareService.getInstance().unRegisterTCPServiceStatusListener(this);
        this.mRegistered = false;
        // isEmpty is checked before locking, so an empty list costs no lock.
        if (!mDevFindList.isEmpty()) {
            try {
                mFindLock.writeLock().lock();
                mDevFindList.clear();
            } finally {
                mFindLock.writeLock().unlock();
            }
        }
        if (!mDevConfigList.isEmpty()) {
            try {
                mDevConfigLock.writeLock().lock();
                mDevConfigList.clear();
            } finally {
                mDevConfigLock.writeLock().unlock();
            }
        }
        mLocalDpMessageRespListener = null;
        mDevResponseWithoutDpDataListener = null;
        AppMethodBeat.o(33166);
    }

    @Override
    public void onDevResponse(HResponse hResponse) {
        AppMethodBeat.i(33167);
        try {
            // Every frame except heartbeats is logged before the null check, so a frame whose type
            // FrameTypeEnum.to does not map is logged and then dropped.
            FrameTypeEnum frameTypeEnum = FrameTypeEnum.to(hResponse.getType());
            if (frameTypeEnum != FrameTypeEnum.HEART_BEAT) {
                messageReceivedLog(hResponse);
            }
            if (frameTypeEnum == null) {
                AppMethodBeat.o(33167);
                return;
            }
            switch (frameTypeEnum) {
                case DP_QUERY_NEW:
                case DP_QUERY:
                    // Error frames go to the dp listener as 11005 and are not parsed.
                    if (hResponse.getCode() != 0) {
                        if (mLocalDpMessageRespListener != null) {
                            mLocalDpMessageRespListener.onLocalDpReceivedError(hResponse.getDevId(), "11005", "hResponse return code != 0");
                        }
                        break;
                    }
                    if (mLocalDpMessageRespListener != null) {
                        // The protocol version comes from the listener's record for the device,
                        // not from hResponse.getVersion as in the default branch.
                        String lpv = mLocalDpMessageRespListener.getLpv(hResponse.getDevId());
                        HDpResponse hDpResponse;
                        // Three decodings: the 3.4 branch parses the binary as JSON directly, the
                        // 3.3 branch first decrypts it with the listener's local key, and other
                        // versions parse it directly. In the 3.4 and 3.3 branches only
                        // DP_QUERY_NEW can be routed to a sub-device, and DP_QUERY always reports
                        // the gateway's own dps.
                        if (ThingUtil.checkHgwVersion(lpv, 3.4f)) {
                            if (frameTypeEnum == FrameTypeEnum.DP_QUERY_NEW) {
                                hDpResponse = JSONObject.parseObject(hResponse.getDataBinary(), HDpResponse.class);
                                // Example: with devId gw1, cid sub7 goes to the sub-device
                                // callback, while cid empty or gw1 goes to the gateway callback. A
                                // null parse result delivers nothing.
                                if (hDpResponse != null && !TextUtils.equals(hDpResponse.getCid(), hResponse.getDevId()) && !TextUtils.isEmpty(hDpResponse.getCid())) {
                                    L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                    mLocalDpMessageRespListener.onLocalDpSubDeviceReceivedSuccess(hResponse.getDevId(), hDpResponse.getCid(), hDpResponse.getCtype(), hDpResponse.getDps(), hDpResponse.getT());
                                } else {
                                    if (hDpResponse != null) {
                                        L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                        mLocalDpMessageRespListener.onLocalDpReceivedSuccess(hResponse.getDevId(), hDpResponse.getDps(), hDpResponse.getT());
                                    }
                                }
                            } else {
                                //DP_QUERY
                                hDpResponse = JSONObject.parseObject(hResponse.getDataBinary(), HDpResponse.class);
                                if (hDpResponse != null) {
                                    L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                    mLocalDpMessageRespListener.onLocalDpReceivedSuccess(hResponse.getDevId(), hDpResponse.getDps(), hDpResponse.getT());
                                }
                            }
                        } else if (ThingUtil.checkHgwVersion(lpv, 3.3f)) {
                            byte[] data;
                            String key = mLocalDpMessageRespListener.getLocalKey(hResponse.getDevId());
                            data = ThingNetworkApi.parseAesData(hResponse.getDataBinary(), key);
                            if (frameTypeEnum == FrameTypeEnum.DP_QUERY_NEW) {
                                hDpResponse = JSONObject.parseObject(data, HDpResponse.class);
                                if (hDpResponse != null && !TextUtils.equals(hDpResponse.getCid(), hResponse.getDevId()) && !TextUtils.isEmpty(hDpResponse.getCid())) {
                                    L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                    mLocalDpMessageRespListener.onLocalDpSubDeviceReceivedSuccess(hResponse.getDevId(), hDpResponse.getCid(), hDpResponse.getCtype(), hDpResponse.getDps(), hDpResponse.getT());
                                } else {
                                    if (hDpResponse != null) {
                                        L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                        mLocalDpMessageRespListener.onLocalDpReceivedSuccess(hResponse.getDevId(), hDpResponse.getDps(), hDpResponse.getT());
                                    }
                                }
                            } else {
                                //DP_QUERY
                                hDpResponse = JSONObject.parseObject(data, HDpResponse.class);
                                if (hDpResponse != null) {
                                    L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                    mLocalDpMessageRespListener.onLocalDpReceivedSuccess(hResponse.getDevId(), hDpResponse.getDps(), hDpResponse.getT());
                                }
                            }
                        } else {
                            // In this branch both frame types are routed by cid, after a null
                            // check on the parse result.
                            hDpResponse = JSONObject.parseObject(hResponse.getDataBinary(), HDpResponse.class);
                            if (hDpResponse != null) {
                                L.d(TAG, "code: " + hResponse.getCode() + ": " + hDpResponse.getDps());
                                if (!TextUtils.equals(hDpResponse.getCid(), hResponse.getDevId()) && !TextUtils.isEmpty(hDpResponse.getCid())) {
                                    mLocalDpMessageRespListener.onLocalDpSubDeviceReceivedSuccess(hResponse.getDevId(), hDpResponse.getCid(), hDpResponse.getCtype(), hDpResponse.getDps(), hDpResponse.getT());
                                } else {
                                    mLocalDpMessageRespListener.onLocalDpReceivedSuccess(hResponse.getDevId(), hDpResponse.getDps(), hDpResponse.getT());
                                }
                            }
                        }
                    }
                    break;
                // Heartbeats carry nothing to deliver.
                case HEART_BEAT:

                    break;
                case STATUS:

                    // STATUS payloads go through the response parse builder instead of the inline
                    // JSON parsing used above.
                    updateLocalDpData(hResponse);
                    break;
                default:
                    if (mDevResponseWithoutDpDataListener != null) {
                        // This branch fetches the key from mLocalDpMessageRespListener when it is
                        // set; if the dp listener is unset, no key is available and a null key is
                        // passed for decryption. Only 3.3 payloads are encrypted; 3.4 is plain.
                        if (!ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.4f) && ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.3f)) {
                            byte[] data;
                            ILocalDpMessageRespListener dpListener = mLocalDpMessageRespListener;
                            String key = dpListener != null ? dpListener.getLocalKey(hResponse.getDevId()) : null;
                            data = ThingNetworkApi.parseAesData(hResponse.getDataBinary(), key);
                            // The success flag is code == 0; the listener gets the decrypted bytes
                            // on this path and the raw binary on the other.
                            mDevResponseWithoutDpDataListener.onResponse(hResponse.getDevId(), hResponse.getType(), hResponse.getCode() == 0, data);
                        } else {
                            mDevResponseWithoutDpDataListener.onResponse(hResponse.getDevId(), hResponse.getType(), hResponse.getCode() == 0, hResponse.getDataBinary());
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or from a listener is printed and swallowed, so one bad
            // frame does not propagate back into the service that delivered it.
            e.printStackTrace();
        }
        AppMethodBeat.o(33167);

    }

    @Override
    public void onDevUpdate(HgwBean hgwBean, boolean status) {
        AppMethodBeat.i(33168);
        // The field is copied to a local so a concurrent reset to null between the check and the
        // call cannot throw.
        ILocalOnlineStatusListener listener = mLocalOnlineStatusListener;
        if (listener != null) {
            listener.onDevUpdate(hgwBean, status);
        }
        AppMethodBeat.o(33168);
    }

    @Override
    public void onFind(List<HgwBean> hgwBeans) {
        AppMethodBeat.i(33169);
        // Listeners are called while the read lock is held, so a listener must not register or
        // unregister find listeners from inside onFind: a thread holding the read lock cannot take
        // the write lock.
        if (!mDevFindList.isEmpty()) {
            try {
                mFindLock.readLock().lock();
                for (IDeviceHardwareFindListener listener : mDevFindList) {
                    listener.onFind(hgwBeans);
                }
            } finally {
                mFindLock.readLock().unlock();
            }
        }
        AppMethodBeat.o(33169);
    }

    /**
     * Connecting needs no action here; only disconnect touches the cache.
     */
    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
        AppMethodBeat.i(33170);
        // Same cache teardown as stopServiceImpl, but listeners and registration stay in place.
        TuyaHgwBeanCacheManager.getInstance().onDestroy();
        AppMethodBeat.o(33170);
    }

    @Override
    public void onDevConfigResultCallBack(String s) {
        AppMethodBeat.i(33171);
        // Dispatch follows the same read-lock rule as onFind, including the ban on changing config
        // listeners from inside the callback.
        if (!mDevConfigList.isEmpty()) {
            try {
                mDevConfigLock.readLock().lock();
                for (IDeviceHardwareConfigListener listener : mDevConfigList) {
                    listener.onDevConfigResult(s);
                }
            } finally {
                mDevConfigLock.readLock().unlock();
            }
        }
        AppMethodBeat.o(33171);
    }

    private void messageReceivedLog(HResponse response) {
        AppMethodBeat.i(33172);
        // PluginManager.service may return null when no log plugin is present; then only the local
        // info line below is written.
        IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (tuyaLogPlugin != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("devId", response.getDevId());
            // Receive records use type 4 and send records type 3 under the same event key.
            // readModels is a one-element list holding the frame's type, code, sequence (as index)
            // and version (as lpv).
            params.put("type", 4);
            params.put("time", System.currentTimeMillis());
            HashMap<String, Object> readModelMap = new HashMap<>();
            ArrayList<HashMap<String, Object>> readModelList = new ArrayList<>();
            readModelMap.put("type", response.getType());
            readModelMap.put("code", response.getCode());
            readModelMap.put("index", response.getSeq());
            readModelMap.put("lpv", response.getVersion());
            readModelList.add(readModelMap);
            params.put("readModels", readModelList);
            sendLog(tuyaLogPlugin, params, NORMAL_LAN_LOG);
        }
        L.i(TAG, "lan control message received. devId: " + response.getDevId());
        AppMethodBeat.o(33172);
    }

    private void sendLog(IThingLogPlugin tuyaLogPlugin, HashMap<String, Object> params, String key) {
        AppMethodBeat.i(33173);
        // Nothing is sent while the hardware log switch is off, whatever the key.
        if (FenriRaNetWork.getHardwareLogSwitch()) {
            if (NORMAL_LAN_LOG.equals(key)) {
                // Only NORMAL_LAN_LOG events take the temporaryEvent path, with the fixed argument
                // 20 and a handler. Other keys, such as those from hardwareLog codes 9 and 11, are
                // sent at once through event.
                tuyaLogPlugin.temporaryEvent(key, "hardware_log", params, 20, new ITemporaryCallBack() {
                    @Override
                    public List<Map<String, Object>> onHandler(String key, String action, List<Map<String, Object>> queue) {
                        AppMethodBeat.i(33178);
                        // The handler wraps the whole queue in one map under "data": a queue of
                        // three entries e1, e2, e3 becomes [{data:[e1,e2,e3]}].
                        List<Map<String, Object>> resultList = new ArrayList<>();
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("data", queue);
                        resultList.add(resultMap);
                        AppMethodBeat.o(33178);
                        return resultList;
                    }
                });
            } else {
                tuyaLogPlugin.event(key, params);
            }
        }
        AppMethodBeat.o(33173);
    }

    private void messageSendLog(String devId, int type, String lpv) {
        AppMethodBeat.i(33174);
        IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (tuyaLogPlugin != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("devId", devId);
            params.put("type", 3);
            params.put("time", System.currentTimeMillis());
            HashMap<String, Object> writeModelMap = new HashMap<>();
            // The map goes into params before it is filled; it is stored by reference, so the
            // entries added next still appear in the logged params.
            params.put("writeModel", writeModelMap);
            writeModelMap.put("type", type);
            writeModelMap.put("lpv", lpv);
            sendLog(tuyaLogPlugin, params, NORMAL_LAN_LOG);
        }
        AppMethodBeat.o(33174);
    }

    @Override
    public void hardwareLog(int code, String devId, int error, int type) {
        AppMethodBeat.i(33175);
        // Codes 11 and 9 each also send a separate event under their own key, with error stored as
        // "error" for 11 and as "t" for 9. Every code, these two included, then reaches
        // normalLanLog.
        if (code == 11) {
            IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
            if (tuyaLogPlugin != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("devId", devId);
                params.put("error", error);
                // The version is added only when the cache holds a bean for the device;
                // getInstance() is this same singleton.
                HgwBean hgwBean = getInstance().getDevId(devId);
                if (hgwBean != null) {
                    params.put("v", hgwBean.getVersion());
                }
                sendLog(tuyaLogPlugin, params, "8dc9d76ba329fcf8f474487fa4e3286c");
            }
        } else if (code == 9) {
            IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
            if (tuyaLogPlugin != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("devId", devId);
                params.put("t", error);
                HgwBean hgwBean = getInstance().getDevId(devId);
                if (hgwBean != null) {
                    params.put("v", hgwBean.getVersion());
                }
                sendLog(tuyaLogPlugin, params, "71cc4def3e0d6cb2acb1a4d8358c2e38");
            }
        }
        normalLanLog(code, devId, error, type);
        AppMethodBeat.o(33175);
    }

    private void normalLanLog(int code, String devId, int error, int type) {
        AppMethodBeat.i(33176);
        IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (tuyaLogPlugin != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("devId", devId);
            params.put("type", code);
            params.put("time", System.currentTimeMillis());
            params.put("code", error);
            // A type of -1 means no message type, so no "msg" entry is added; type 5, for example,
            // yields msg {type:5}.
            if (type != -1) {
                HashMap<String, Object> msgValueMap = new HashMap<>();
                msgValueMap.put("type", type);
                params.put("msg", msgValueMap);
            }
            sendLog(tuyaLogPlugin, params, NORMAL_LAN_LOG);
        }
        // Besides the plugin event, codes 8 and 12 also write a local log line; other codes log
        // nothing locally.
        if (code == 8) {
            //control failed
            L.w(TAG, "lan control failed: devId = " + devId + " errorCode = " + error);
        } else if (code == 12) {
            L.i(TAG, "lan control real send success: devId = " + devId);
        }
        AppMethodBeat.o(33176);
    }
}
