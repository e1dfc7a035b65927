/*
 * Drives a camera's local playback panel over its P2P session: it lists recorded days and time
 * pieces, starts, pauses and stops playback, changes speed and mute, records clips, takes
 * snapshots, downloads ranges and handles the storage card. Most operations wrap a cameraP2P call
 * in an Async promise that the device callbacks complete, set up with
 * subscribeOn(ThreadEnv.background()) and observeOn(ThreadEnv.main()). Calls share calendarCache,
 * timePieceCache, the current piece, day, speed index and mute state. Feature checks read the
 * stored localStorage int as a bit mask. Network or session changes clear timePieceCache, so the
 * next day query goes to the device.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.doorlock.aov.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper;
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements IPlayBackModel for the panel and NetWorkStatusEvent so that network availability
 * arrives through onEvent. Sleep and card notifications come through onEventMainThread, and
 * session drops come through onSessionStatusChanged.
 */
public class PlayBackPanelModel extends BaseCameraModel implements IPlayBackModel, NetWorkStatusEvent {
    protected String tag = "[PLAYBACK]PlayBackPanelModel";

    /**
     * 0:开启，1:关闭，录制接口没有调用 setMute 接口时，默认是 mute 的状态
     */
    private int muteState = 1;

    /**
     * Passed to snapshot and setMute so that both act on the playback stream. It is never
     * reassigned here, although setMutePause names PLAYBACK directly.
     */
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.PLAYBACK;

    /**
     * 正在录制中
     */
    private boolean recording;

    /**
     * 默认1倍速
     */
    private int speedIndex = 1;

    /**
     * Filled once by loadSupportSpeeds from the localStorage bits and then kept for the model's
     * life, so a later change to the preference is not seen. Null means the list has not been
     * loaded yet.
     */
    private List<Integer> supportSpeeds;

    /**
     * Maps the device speed index to the Speed enum. Indexes 4 to 6 have no entry, so
     * getSupportSpeed drops them and findNextSpeed falls back to 1x for them. Index 2 has an
     * entry, but loadSupportSpeeds never offers it.
     */
    private final Map<Integer, PlayVideoSpeed.Speed> speedMap = new HashMap<Integer, PlayVideoSpeed.Speed>() {
        {
            put(0, PlayVideoSpeed.Speed.THING_SPEED_05TIMES);
            put(1, PlayVideoSpeed.Speed.THING_SPEED_10TIMES);
            put(2, PlayVideoSpeed.Speed.THING_SPEED_15TIMES);
            put(3, PlayVideoSpeed.Speed.THING_SPEED_20TIMES);

            put(7, PlayVideoSpeed.Speed.THING_SPEED_40TIMES);
            put(8, PlayVideoSpeed.Speed.THING_SPEED_80TIMES);
            put(9, PlayVideoSpeed.Speed.THING_SPEED_160TIMES);
            put(10, PlayVideoSpeed.Speed.THING_SPEED_320TIMES);
        }
    };

    /**
     * Reverse lookup filled only by loadSupportSpeeds, and only for the speeds it finds enabled.
     * setPlayBackSpeed sends index 1 for any speed missing here. THING_SPEED_15TIMES, for example,
     * is never added, so asking for it sends index 1.
     */
    private final Map<PlayVideoSpeed.Speed, Integer> speedToIndex = new ConcurrentHashMap<>();

    /**
     * 文件下载中
     */
    private volatile boolean downloading = false;

    /**
     * Second-of-day position given through setCurrentPlayDay. chooseTimePiece uses it once to pick
     * and position a piece and then resets it to 0. Zero or less means start at the first piece.
     */
    private int startPlayTime = 0;

    /**
     * The piece being played or about to be played. startPlayback replaces it with its argument,
     * getPlaybackDataByDay reuses it to skip a device query, and getNextTimePiece finds the next
     * piece by matching its start time.
     */
    private TimePieceBean currentTimePieceBean;

    /**
     * Becomes PREVIEW_PLAY when startPlayback is sent and PLAY on the first successful frame
     * callback or on resume. It becomes PAUSE on pause and OVER when playback finishes. Failed
     * calls leave it unchanged.
     */
    private VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;

    /**
     * Created by hasPermission for shared devices. While it is non-null it marks the permission
     * query as started or done, so later calls reuse authorizedWatch and authorizedManage. A
     * failed request resets it to null so the next call asks again.
     */
    PanelBusiness panelBusiness;

    /**
     * Both flags start as true and are changed only by a successful share permission list.
     * onDestroy sets authorizedWatch to false.
     */
    boolean authorizedWatch = true;
    boolean authorizedManage = true;

    /**
     * Receives sleep, card format and banner callbacks and may intercept reconnects. Every use
     * checks it for null, and onDestroy clears it so that late device callbacks are dropped.
     */
    private IModelListener listener;

    /**
     * Answers querySDCardStatus. A non-null value is forwarded as sdcard_status_change and a null
     * value is dropped. A failed query sends the fixed value 8 on the same key.
     */
    private final IQueryDpsCallback<Integer> sdcardStatusCallback = new IQueryDpsCallback<Integer>() {
        @Override
        public void onQueryDpsSuccess(String dpCode, Integer value) {
            if (value != null) {
                sendLiveData("sdcard_status_change", value);
            }
        }

        @Override
        public void onQueryDpsFail(String dpCode, String errorCode, String errorMsg) {
            sendLiveData("sdcard_status_change", 8);
        }
    };

    /**
     * Day string whose pieces the panel shows. It is set by setCurrentPlayDay or by
     * getPlaybackDataByDay, which substitutes today's date for an empty day. It is used as the
     * timePieceCache key when pieces are read back.
     */
    private String currentPlayDay;

    /**
     * Month key to the list of day strings that have recordings. Filled by
     * getPlayBackCalendarDataFromMonth and cleared entirely by a successful deleteByDay.
     */
    protected Map<String, List<String>> calendarCache = new ConcurrentHashMap<>();

    /**
     * Day key to the pieces found for that day, written under cameraP2P.getDayKey() after each
     * query. It is cleared on disconnect, on network recovery and on any non-zero session status,
     * so the next query goes back to the device.
     */
    protected Map<String, List<TimePieceBean>> timePieceCache = new ConcurrentHashMap<>();

    /**
     * Set from the videoType field of each slice start notification, where 1 gives true. Read
     * through isCurrentSliceAov.
     */
    private boolean sliceAov;

    /**
     * Exists only when cameraP2P was present at construction, which is why every use checks it for
     * null.
     */
    private PlayBackDataQueryHelper queryHelper;   // 时间段查询helper
    private IThingCloudCamera cloudCamera;         // 云存储状态查询
    private CameraCloudBannerApi bannerApi;        // 云存储banner信息查询

    /**
     * Prepares the shared P2P object for playback: any preview is stopped, awaking is ignored, and
     * a slice start listener is registered that onDestroy removes. Without cameraP2P the helper
     * and listener are skipped, while the cloud camera and banner API are still created.
     */
    public PlayBackPanelModel(String devId) {
        super(devId);

        if (cameraP2P != null) {
            cameraP2P.stopPreview(null);
            cameraP2P.setIgnoreAwaking(true);
            queryHelper = new PlayBackDataQueryHelper(cameraP2P);

            cameraP2P.registerSlicePlayStartListener(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // Invalid JSON makes parseObject throw. A missing videoType makes
                            // getInteger return null, and the comparison with 1 then throws while
                            // unboxing. In both cases the catch leaves sliceAov unchanged, and the
                            // raw data is still sent as slice_start_play.
                            JSONObject jsonObject = JSON.parseObject(String.valueOf(data));
                            boolean isAov = 1 == jsonObject.getInteger("videoType");
                            sliceAov = isAov;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendLiveData("slice_start_play", data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }

        if (cloudCamera == null) {
            cloudCamera = UICameraFactory.createCloudCamera(getDevId());
        }

        bannerApi = new CameraCloudBannerApi();
    }

    /**
     * Acts only on notifications whose target hash equals this instance's identity hash, so
     * notifications meant for another model are ignored. Status 1 calls onDevSleep(true) with
     * empty code and message. Status 2 calls onDevSleep(false) with the model's code and message.
     * Other statuses are ignored.
     */
    private void handleSleepNotify(CameraNotifyModel model) {
        if (model.getTargetHash() != System.identityHashCode(this)) {
            return;
        }
        switch (model.getStatus()) {
            case 1:
                if (listener != null) {
                    listener.onDevSleep(true, "", "");
                } else {
                    return;
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onDevSleep(false, model.getCode(), model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * For FORMAT, status 1 is passed on as a successful format together with the message. For
     * PROGRESS, status 1 passes the numeric value and status 2 passes the message with a false
     * flag. SDCARD_STATUS is only logged; card status changes are sent as live data by
     * onDeviceDpUpdate.
     */
    private void handleSdcardNotify(CameraNotifyModel model) {
        switch (model.getSubType()) {
            case FORMAT:
                if (listener != null) {
                    boolean result = model.getStatus() == 1;
                    listener.onSdcardFormat(result, model.getMsg());
                }
                break;
            case PROGRESS:
                switch (model.getStatus()) {
                    case 1:
                        if (listener != null) {
                            listener.onSdcardFormatPercent(true, model.getValue());
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onSdcardFormatPercent(false, model.getMsg());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case SDCARD_STATUS:
                L.e(tag, "sdcardEventDeal  " + model.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * The base class handles every event first. Card and sleep events are then passed on only
     * while the active flag is set, and other types are ignored here.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        switch (model.getType()) {
            case SDCARD:
                if (active) {
                    handleSdcardNotify(model);
                }
                break;
            case SLEEP:
                if (active) {
                    handleSleepNotify(model);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the network comes back, an existing connection is dropped with disconnectDirect and the
     * piece cache is cleared. connect_try is then sent with true, but only while active. Losing
     * the network sends network_error whatever the active flag.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        if (model.isAvailable()) {
            if (isConnect() && cameraP2P != null) {
                cameraP2P.disconnectDirect(null);
            }
            if (timePieceCache != null) {
                timePieceCache.clear();
            }

            if (active) {
                sendLiveData("connect_try", true);
            }
        } else {
            sendLiveData("network_error", false);
        }
    }

    /**
     * After the base teardown, the slice listener is removed, the current piece and the listener
     * are dropped, the query helper is destroyed and the permission business is released.
     * authorizedWatch is then set to false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraP2P != null) {
            cameraP2P.unRegisterSlicePlayStartListener();
        }
        deleteCurrentTimePieceBean();
        listener = null;

        if (queryHelper != null) {
            queryHelper.destroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }
        authorizedWatch = false;
    }

    /**
     * Only an sd_status change while active is handled. The new value is read back from the device
     * manager and forwarded as sdcard_status_change unless it is null.
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        if (deviceManager == null) {
            return;
        }
        if ("sd_status".equals(dpCode) && active) {
            Integer sdStatus = deviceManager.queryValueByDPCode("sd_status", Integer.class);
            L.e(tag, "DpSDStatus  " + sdStatus);
            if (sdStatus != null) {
                sendLiveData("sdcard_status_change", sdStatus);
            }
        }
    }

    @Override
    public void setCurrentTimePieceBean(TimePieceBean currentTimePieceBean) {
        this.currentTimePieceBean = currentTimePieceBean;
    }

    /**
     * Stores the day and the second-of-day start position without starting a query. startPlayTime
     * is used by chooseTimePiece on the next piece query that finds no current piece.
     */
    @Override
    public void setCurrentPlayDay(String day, int startPlayTime) {
        this.currentPlayDay = day;
        this.startPlayTime = startPlayTime;
    }

    @Override
    public String getCurrentPlayDay() {
        return currentPlayDay;
    }

    /**
     * Returns the cache map itself rather than a copy, so callers see, and can change, the model's
     * entries.
     */
    @Override
    public Map<String, List<String>> getCalendarDataCacheCache() {
        return calendarCache;
    }

    @Override
    public void setListener(IModelListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * Converts the loaded speed indexes into Speed values in the same order and skips any index
     * without a speedMap entry. For example, indexes [0, 1, 3] give 0.5x, 1x and 2x.
     */
    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        List<Integer> speeds = loadSupportSpeeds();
        List<PlayVideoSpeed.Speed> speedList = new ArrayList<>();
        for (Integer speed : speeds) {
            int speedInt = speed;
            if (speedMap.containsKey(speedInt)) {
                speedList.add(speedMap.get(speedInt));
            }
        }
        return speedList;
    }

    /**
     * Any value other than 0 counts as muted, which matches muteState's starting value of 1.
     */
    @Override
    public boolean isMuting() {
        return muteState != 0;
    }

    /**
     * Returns 0 when the SDK instance or the device's camera config is unavailable.
     */
    @Override
    public float getMaxScaleFactor() {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        float maxScaleFactor = 0;
        if(cameraInstance != null){
            ICameraConfigInfo configInfo = cameraInstance.getCameraConfig(getDevId());
            if(configInfo != null){
                maxScaleFactor = configInfo.getMaxScaleFactor();
            }
        }
        return maxScaleFactor;
    }

    @Override
    public boolean getRecordSwitch() {
        return false;
    }

    /**
     * Returns the device speed index, not a multiplier. In speedMap, index 1 is 1x and index 3 is
     * 2x.
     */
    @Override
    public int getCurrentSpeed() {
        return speedIndex;
    }

    @Override
    public void formatSDCard() {
        deviceManager.formatSDCard();
    }

    @Override
    public void requestSDFormatPercent() {
        deviceManager.requestSDFormatPercent();
    }

    /**
     * Requests the sd_status value, passing 30000L to requestDpValue. The answer, or a failure,
     * arrives in sdcardStatusCallback. Nothing is requested when the device manager is missing.
     */
    @Override
    public void querySDCardStatus() {
        L.e(tag, "querySDCardStatus");
        IThingMqttCameraDeviceManager manager = deviceManager;
        if (manager != null) {
            manager.requestDpValue("sd_status", 30000L, sdcardStatusCallback, Integer.class);
        }
    }

    /**
     * Binocular sub cameras report their own card state. For camera type 3 the linked manager
     * decides: the storage mask ANDed with the channel mask must be non-zero, e.g. 0b0110 & 0b0010
     * = 2. It then returns the storage status if supported and an Integer, else 1. Non-Integer
     * masks count as 0. Other cameras return the sd status when supported. Every path that finds
     * nothing returns 5.
     */
    @Override
    public int stateSDCard() {
        if (DeviceExtendsKt.isBinocularSubCamera(deviceBean)) {
            return DeviceExtendsKt.sdCardState(deviceBean);
        }
        if (3 == cameraType) {
            IThingMqttCameraDeviceManager manager = linkedDeviceManager;
            if (manager != null && manager.isInitialized() && manager.isSupportStorageMask()) {
                Object storageMask = manager.getStorageMask();
                int mask = storageMask instanceof Integer ? (Integer) storageMask : 0;
                Object channelMask = manager.getChannelMask();
                if ((mask & (channelMask instanceof Integer ? (Integer) channelMask : 0)) != 0) {
                    if (manager.isSupportStorageStatus()) {
                        Object storageStatus = manager.getStorageStatus();
                        if (storageStatus instanceof Integer) {
                            return (Integer) storageStatus;
                        }
                    }
                    return 1;
                }
            }
        } else {
            IThingMqttCameraDeviceManager manager = deviceManager;
            if (manager != null && manager.isSupportSdStatus()) {
                Object sdStatus = manager.getSdStatus();
                if (sdStatus instanceof Integer) {
                    return (Integer) sdStatus;
                }
            }
        }
        return 5;
    }

    @Override
    public IFenriRaCameraP2P<Object> getP2pCamera() {
        return cameraP2P;
    }

    /**
     * Hands the view object to the P2P layer. The call is ignored when cameraP2P is absent.
     */
    @Override
    public void generateMonitor(Object monitor) {
        if (cameraP2P != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    /**
     * Both outcomes pass the banner bean to the listener; on failure that bean may carry no data.
     * Nothing is delivered when no listener is set.
     */
    @Override
    public void getBannerInfo(String region) {
        bannerApi.getCloudBannerInfo(region, new Business.ResultListener<CameraCloudBannerBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraCloudBannerBean bannerBean, String s) {
                if (listener != null) {
                    listener.onBannerInfoFail(bannerBean);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraCloudBannerBean bannerBean, String s) {
                if (listener != null) {
                    listener.onBannerInfoSuccess(bannerBean);
                }
            }
        });
    }

    /**
     * An error completes with null instead of failing, so subscribers must treat null as an
     * unknown cloud status.
     */
    @Override
    public Async<CloudStatusBean> queryCloudStorageStatus() {
        return action(new Promise<CloudStatusBean>() {
            @Override
            public void execute(final Resolve<CloudStatusBean> resolve) {
                cloudCamera.queryCloudServiceStatus(getDevId(), new IThingResultCallback<CloudStatusBean>() {
                    @Override
                    public void onSuccess(CloudStatusBean cloudStatusBean) {
                        resolve.complete(cloudStatusBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resolve.complete(null);
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Support requires the recording_length_set dp to exist and to have a value. A missing value
     * turns support off, and the reported length is then 0.
     */
    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        boolean isSupport = deviceManager.querySupportByDPCode("recording_length_set");
        Integer recordingLength = 0;
        if (isSupport) {
            recordingLength = deviceManager.queryValueByDPCode("recording_length_set", Integer.class);
            L.e(tag, "getQuickPlayConfig value=" + recordingLength);
            if (recordingLength == null) {
                isSupport = false;
            }
        }
        return new QuickPlayBackConfigBean(isSupport, recordingLength != null ? recordingLength : 0);
    }

    /**
     * A device with a parent id reports the parent's online state from the home proxy's data.
     * Devices without a parent, or calls made without a home proxy, use the base class check.
     */
    @Override
    public boolean inOnline() {
        if (ThingIPCSdk.getHomeProxy() != null && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getParentDevId()).getIsOnline();
        }
        return super.inOnline();
    }

    /**
     * Completes with (true, 0) on success or with (false, errCode) from the P2P callback.
     */
    @Override
    public Async<Result<Boolean, Integer>> connectDevice() {
        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void execute(final Resolve<Result<Boolean, Integer>> resolve) {
                cameraP2P.connect(getDevId(), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.complete(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(new Result<>(false, errCode));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The piece cache is cleared before disconnecting, so the next day query goes to the device
     * even if the disconnect fails.
     */
    @Override
    public Async<Result<Boolean, Integer>> disConnectDevice() {
        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void execute(final Resolve<Result<Boolean, Integer>> resolve) {
                if (cameraP2P != null) {
                    timePieceCache.clear();
                    cameraP2P.disconnect(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.complete(new Result<>(true, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.complete(new Result<>(false, errCode));
                        }
                    });
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The Result holds the watch right first and the manage right second. Non-shared devices,
     * failed requests and closed abilities get (true, true). For shared devices, when the ability
     * is open, the permission list sets each flag to whether its value is 1. Codes absent from the
     * list keep their previous value.
     */
    @Override
    public Async<Result<Boolean, Boolean>> hasPermission() {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void execute(final Resolve<Result<Boolean, Boolean>> resolve) {
                if (isShare()) {
                    if (panelBusiness == null) {
                        panelBusiness = new PanelBusiness();
                        panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                                resolve.complete(new Result<>(true, true));
                                panelBusiness = null;
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                                // panelBusiness is checked again because onDestroy may have
                                // released it while the ability request was in flight. In that
                                // case the else branch answers (true, true).
                                if (productAbilityVO != null && productAbilityVO.isOpen() && panelBusiness != null) {
                                    panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                                        @Override
                                        public void onFailure(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String s) {
                                            resolve.complete(new Result<>(true, true));
                                            panelBusiness = null;
                                        }

                                        @Override
                                        public void onSuccess(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String s) {
                                            if (sharedDeviceAuthorizedBeans != null) {
                                                for (SharedDeviceAuthorizedBean sharedDeviceAuthorizedBean : sharedDeviceAuthorizedBeans) {
                                                    if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_WATCH.getValue())) {
                                                        authorizedWatch = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                                    }
                                                    if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_MANAGE.getValue())) {
                                                        authorizedManage = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                                    }
                                                }
                                            }
                                            resolve.complete(new Result<>(authorizedWatch, authorizedManage));
                                        }
                                    });
                                } else {
                                    // panelBusiness stays set on this path, so later calls answer
                                    // from the flags, which are still at their defaults.
                                    resolve.complete(new Result<>(true, true));
                                }
                            }
                        });
                    } else {
                        // A query has already been started or finished, so the current flags are
                        // returned without asking the server again. If the first query is still
                        // running, these are still the defaults.
                        resolve.complete(new Result<>(authorizedWatch, authorizedManage));
                    }
                } else {
                    resolve.complete(new Result<>(true, true));
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * A negative dpi selects the overload without a resolution argument; any other value,
     * including 0, is passed on. Failures put the error code, as a string, in the second field.
     */
    @Override
    public Async<Result<Boolean, String>> snapShoot(final Context context, final int dpi, final String fileName) {
        return action(new Promise<Result<Boolean, String>>() {

            @Override
            public void execute(final Resolve<Result<Boolean, String>> resolve) {
                if (dpi < 0) {
                    cameraP2P.snapshot(fileName, context.getApplicationContext(), playMode, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.complete(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.complete(new Result<>(false, "" + errCode));
                        }
                    });
                } else {
                    cameraP2P.snapshot(fileName, context.getApplicationContext(), playMode, dpi, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.complete(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.complete(new Result<>(false, "" + errCode));
                        }
                    });
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * recording follows the device result: it is true only after a successful start and is reset
     * on a failed one. The dpi rule is the same as in snapShoot.
     */
    @Override
    public Async<Result<Boolean, String>> startVideoRecord(final Context context, final int dpi, final String fileName, final String path) {
        return action(new Promise<Result<Boolean, String>>() {

            @Override
            public void execute(final Resolve<Result<Boolean, String>> resolve) {
                if (dpi < 0) {
                    cameraP2P.startRecordLocalMp4(fileName, context.getApplicationContext(), new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            recording = true;
                            resolve.complete(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            recording = false;
                            resolve.complete(new Result<>(false, "" + errCode));
                        }
                    });
                } else {

                    cameraP2P.startRecordLocalMp4(fileName, context.getApplicationContext(), dpi, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            recording = true;
                            resolve.complete(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            recording = false;
                            resolve.complete(new Result<>(false, "" + errCode));
                        }
                    });
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * recording is cleared on both outcomes, so isRecording reports false after a stop attempt
     * even if the device call failed.
     */
    @Override
    public Async<Result<Boolean, String>> stopVideoRecord() {
        return action(new Promise<Result<Boolean, String>>() {

            @Override
            public void execute(final Resolve<Result<Boolean, String>> resolve) {
                cameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        recording = false;
                        resolve.complete(new Result<>(true, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        recording = false;
                        resolve.complete(new Result<>(false, "" + errCode));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Plays the given piece, or the current one when the argument is null, and makes it current.
     * PREVIEW_PLAY is set before the device answers. The same resolve can be completed first by
     * the frame callback and later by the finish callback, each time with its own status.
     */
    @Override
    public Async<VideoPlayStatus> startPlayback(final TimePieceBean pieceBean) {
        return action(new Promise<VideoPlayStatus>() {

            @Override
            public void execute(final Resolve<VideoPlayStatus> resolve) {
                // With no piece at all there is nothing to play. The result is a failed PLAY
                // status, and no device call is made.
                if (currentTimePieceBean == null && pieceBean == null) {
                    resolve.complete(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
                    return;
                }
                final TimePieceBean piece = pieceBean != null ? pieceBean : currentTimePieceBean;
                currentTimePieceBean = piece;
                playStatus = VideoPlayStatus.PlayStatus.PREVIEW_PLAY;

                // 接收播放开始回调
                OperationDelegateCallBack playbackFrameCallback = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playStatus = VideoPlayStatus.PlayStatus.PLAY;
                        resolve.complete(new VideoPlayStatus(true, playStatus));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.c(tag, "startPlayBack onFailure: " + errCode);
                        // For error -40205 the callback returns without completing, so no failure
                        // status is delivered for that code.
                        if (errCode == -40205) {
                            return;
                        }
                        VideoPlayStatus status = new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY, errCode);
                        resolve.complete(status);
                    }
                };

                // 接收播放结束回调
                OperationDelegateCallBack finishCallBack = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // FragmentEnd ends a single fragment. Devices without play mode get
                        // FRAME_OVER carrying the piece end time, while play-mode devices get
                        // nothing from it. Any other finish data means playback has ended and sets
                        // OVER.
                        if ("FragmentEnd".equals(data)) {
                            if (!isSupportPlayMode()) {
                                resolve.complete(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.FRAME_OVER, piece.getEndTime()));
                            }
                        } else {
                            playStatus = VideoPlayStatus.PlayStatus.OVER;
                            resolve.complete(new VideoPlayStatus(true, playStatus));
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.c(tag, "startPlayback finishCallBack onFailure: " + errCode);
                    }
                };


                // Devices with localStorage bit 7 receive the piece bounds as a fragments list,
                // e.g. {"fragments":[{"start":3000,"end":3600}]}, with the play time first and 0
                // as the second argument. Other devices take start, end and play time directly.
                if (isSupportPlayMode()) {
                    JSONObject json = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject timeJson = new JSONObject();
                    timeJson.put("start", piece.getStartTime());
                    timeJson.put("end", piece.getEndTime());
                    jsonArray.add(timeJson);
                    json.put("fragments", jsonArray);
                    cameraP2P.startPlayBack(piece.getPlayTime(), 0, json.toJSONString(), playbackFrameCallback, finishCallBack);
                } else {
                    cameraP2P.startPlayBack(piece.getStartTime(), piece.getEndTime(), piece.getPlayTime(),
                            playbackFrameCallback, finishCallBack);
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The first field is true even on failure. The second field carries the error code, or 0 on
     * success. playStatus is not changed here.
     */
    @Override
    public Async<Result<Boolean, Integer>> stopPlayback() {
        return action(new Promise<Result<Boolean, Integer>>() {

            @Override
            public void execute(final Resolve<Result<Boolean, Integer>> resolve) {
                cameraP2P.stopPlayBack(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.complete(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(new Result<>(true, errCode));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Requests 1 for mute and 0 for sound, then stores the value the device returns in data, which
     * must parse as an integer. On failure muteState is unchanged, and the result still has true
     * first, followed by the unchanged mute state.
     */
    @Override
    public Async<Result<Boolean, Boolean>> setMute(final boolean mute) {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void execute(final Resolve<Result<Boolean, Boolean>> resolve) {
                int muteValue = mute ? 1 : 0;
                cameraP2P.setMute(playMode, muteValue, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        muteState = Integer.parseInt(data);
                        resolve.complete(new Result<>(true, isMuting()));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(new Result<>(true, isMuting()));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Pausing forces the playback stream to mute without touching muteState. Resuming sends the
     * stored muteState, so the user's mute choice survives a pause.
     */
    @Override
    public void setMutePause(boolean isMutePause) {
        if (cameraP2P != null) {
            if (isMutePause) {
                cameraP2P.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 1, null);
            } else {
                cameraP2P.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteState, null);
            }
        }
    }

    /**
     * The base pause runs first, then playback sound is muted while the panel is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        setMutePause(true);
    }

    /**
     * A successful pause sets PAUSE and a successful resume sets PLAY. A failure of either reports
     * the unchanged playStatus with the error code.
     */
    @Override
    public Async<VideoPlayStatus> playBackPauseOrResume(final boolean isPause) {
        return action(new Promise<VideoPlayStatus>() {

            @Override
            public void execute(final Resolve<VideoPlayStatus> resolve) {
                if (isPause) {
                    cameraP2P.pausePlayBack(new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PAUSE;
                            resolve.complete(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.c(tag, "playBackPause onFailure " + errCode);
                            resolve.complete(new VideoPlayStatus(false, playStatus, errCode));
                        }
                    });
                } else {
                    cameraP2P.resumePlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY;
                            resolve.complete(new VideoPlayStatus(true, playStatus));

                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.complete(new VideoPlayStatus(false, playStatus, errCode));
                        }
                    });
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Both branches set speedIndex to 1 and report 1x. With isReset the device is not contacted at
     * all. Otherwise index 1 is sent, the result flag follows the device, and speedIndex is
     * already 1 even if the device call fails.
     */
    @Override
    public Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isReset) {
        if (isReset) {
            speedIndex = 1;
            return action(new Call<PlayVideoSpeed>() {

                @Override
                protected PlayVideoSpeed call() {
                    return new PlayVideoSpeed(true, speedMap.get(1));
                }
            }).subscribeOn(ThreadEnv.main());
        }

        return action(new Promise<PlayVideoSpeed>() {

            @Override
            public void execute(final Resolve<PlayVideoSpeed> resolve) {
                speedIndex = 1;
                cameraP2P.setPlayBackSpeed(1, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.complete(new PlayVideoSpeed(true, speedMap.get(1)));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(new PlayVideoSpeed(false, speedMap.get(1)));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * With one supported speed or none there is nothing to switch to, and the Async yields null.
     * Otherwise the entry after speedIndex in the support list is applied through
     * setPlayBackSpeed.
     */
    @Override
    public Async<PlayVideoSpeed> switchPlayBackSpeed() {
        List<Integer> speeds = loadSupportSpeeds();
        /*
         * 支持列表只有一个速度时不需要切换
         */
        if (speeds.size() <= 1) {
            return action(new Call<PlayVideoSpeed>() {

                @Override
                protected PlayVideoSpeed call() {
                    return null;
                }
            }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
        }

        return setPlayBackSpeed(findNextSpeed(speeds, speedIndex));
    }

    /**
     * 查找下一个速度的speed
     */
    private PlayVideoSpeed.Speed findNextSpeed(List<Integer> indList, int curInd) {
        // Steps through the list cyclically. With [0, 1, 3] and current 1 the next entry is 3.
        // With current 3, position 3 passes the end and wraps to position 0, giving index 0. A
        // current index not in the list restarts at the first entry.
        int nextInd = 1;
        if (indList != null && indList.size() > 0) {
            // 未找到当前速度时从列表第一个开始
            int nextItemInd = 0;
            for (int i = 0; i < indList.size(); i++) {
                int ind = indList.get(i);
                if (ind == curInd) {
                    nextItemInd = i + 1;
                    break;
                }
            }
            if (nextItemInd > indList.size() - 1) {
                nextItemInd = 0;
            }
            nextInd = indList.get(nextItemInd);
        }
        if (speedMap.containsKey(nextInd)) {
            return speedMap.get(nextInd);
        }
        /*
         * 速度列表为空或者速度id有误，返回默认速度
         */
        return PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
    }

    /**
     * Translates the speed through speedToIndex, falling back to index 1, and sends that index.
     * speedIndex changes only on success. A failure reports false with the speed for the sent
     * index and leaves speedIndex as it was.
     */
    @Override
    public Async<PlayVideoSpeed> setPlayBackSpeed(final PlayVideoSpeed.Speed speed) {
        return action(new Promise<PlayVideoSpeed>() {
            @Override
            public void execute(final Resolve<PlayVideoSpeed> resolve) {
                int speedInd = 1;
                if (speedToIndex.containsKey(speed)) {
                    speedInd = speedToIndex.get(speed);
                }
                final int index = speedInd;
                cameraP2P.setPlayBackSpeed(index, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        speedIndex = index;
                        resolve.complete(new PlayVideoSpeed(true, speedMap.get(index)));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(new PlayVideoSpeed(false, speedMap.get(index)));
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The recoding_event_list dp value is parsed by the helper only when event filtering is
     * supported. Otherwise, or when the helper reports failure, the Async yields null.
     */
    @Override
    public Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList() {
        return action(new Promise<ArrayList<PlayBackSupportEventBean>>() {
            @Override
            public void execute(final Resolve<ArrayList<PlayBackSupportEventBean>> resolve) {
                if (isSupportEventFilter()) {
                    String eventList = deviceManager.queryValueByDPCode("recoding_event_list", String.class);
                    if (queryHelper != null) {
                        queryHelper.queryEventInfo(eventList, (successEvent, events) -> deliverEventInfo(resolve, successEvent, events));
                    }
                } else {
                    resolve.complete(null);
                }
            }

            private void deliverEventInfo(Resolve resolve, boolean successEvent, ArrayList events) {
                L.e(tag, "getEventInfoList: success=" + successEvent + " " + events);
                if (successEvent) {
                    resolve.complete(events);
                } else {
                    resolve.complete(null);
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The dp must exist and must hold a non-empty string; an empty event list counts as no
     * support.
     */
    @Override
    public boolean isSupportEventFilter() {
        boolean isSupportEventFilter = deviceManager.querySupportByDPCode("recoding_event_list");
        L.c(tag, "isSupportEventFilter: " + isSupportEventFilter);
        if (isSupportEventFilter) {
            String eventList = deviceManager.queryValueByDPCode("recoding_event_list", String.class);
            if (TextUtils.isEmpty(eventList)) isSupportEventFilter = false;
            L.c(tag, "isSupportEventFilter: value=" + eventList);
        }
        return isSupportEventFilter;
    }

    /**
     * Only the first callback's failure completes it, with false; its success is ignored. The
     * second callback gives the final answer. On success every month in calendarCache is dropped,
     * not just the deleted day's, so the next calendar query reloads from the device.
     * timePieceCache is left as it is.
     */
    @Override
    public Async<Boolean> deleteByDay(final String day) {
        return action(new Promise<Boolean>() {
            @Override
            public void execute(final Resolve<Boolean> resolve) {
                cameraP2P.deletePlaybackDataByDay(day, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        //不处理
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(false);
                    }
                }, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.complete(true);
                        /*
                         * 清除calendarCache缓存，因为删除了当天所有视频片段
                         */
                        calendarCache.clear();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.complete(false);
                    }
                });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * The month key is the year followed by a two-digit month: month 7 appends "07" and month 11
     * appends "11". A cached month answers without a device call. Each outcome returns the whole
     * calendarCache plus date beans for this month. A failed or empty reply gives an empty bean
     * list.
     */
    @Override
    public Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(final int year, final int month) {
        return action(new Promise<PlayBackMonthDataBean>() {

            @Override
            public void execute(final Resolve<PlayBackMonthDataBean> resolve) {
                String monthKey;
                String yearStr = String.valueOf(year);
                if (month < 10) {
                    monthKey = yearStr + "0" + month;
                } else {
                    monthKey = yearStr + month;
                }
                if (calendarCache.containsKey(monthKey)) {
                    resolve.complete(new PlayBackMonthDataBean(calendarCache, buildPlayBackDateBeans(year, month, calendarCache.get(monthKey))));
                } else {
                    cameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            MonthDays monthDays = JSON.parseObject(data, MonthDays.class);
                            if (monthDays != null) {
                                // The reply is stored under cameraP2P.getMonthKey(), while the
                                // lookup below uses monthKey. The new days reach the result only
                                // when both keys are the same string.
                                calendarCache.put(cameraP2P.getMonthKey(), monthDays.getDataDays());
                            }
                            resolve.complete(new PlayBackMonthDataBean(calendarCache, buildPlayBackDateBeans(year, month, calendarCache.get(monthKey))));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.c(tag, "getPlayBackCalendarDataFromMonth: " + errCode);
                            resolve.complete(new PlayBackMonthDataBean(calendarCache, buildPlayBackDateBeans(year, month, calendarCache.get(monthKey))));
                        }
                    });
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Builds one bean per day string, with year and month as plain decimal strings, so month 7
     * stays "7", unlike in the cache key. A null or empty list gives an empty list, never null.
     */
    final List<PlayBackDateBean> buildPlayBackDateBeans(final int year, final int month, final List<String> availableDays) {
        List<PlayBackDateBean> pDateBeans = new ArrayList<>();
        if (availableDays != null && availableDays.size() > 0) {
            for (String day : availableDays) {
                pDateBeans.add(new PlayBackDateBean(String.valueOf(year), String.valueOf(month), day));
            }
        }
        return pDateBeans;
    }

    /**
     * Queries the device when the caller asks for a fresh choice, when no piece is current, or
     * when the cache is empty. Otherwise it answers at once with the current piece and a flag
     * saying the cache is non-empty. An empty day becomes today's date in the device time zone, or
     * in the default zone when deviceBean is missing.
     */
    @Override
    public Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(final String day, final boolean clearCurrent, List<PlayBackSupportEventBean> events) {
        L.e(tag, "getPlaybackDataByDay: " + day + " byChoose=" + clearCurrent);
        return action(new Promise<PlayBackDataQueryResult<TimePieceBean>>() {

            @Override
            public void execute(final Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
                if (clearCurrent || currentTimePieceBean == null || timePieceCache.isEmpty()) {
                    // 确保日期有效性
                    currentPlayDay = TextUtils.isEmpty(day)
                            ? CalendarUtils.getCurrentDateString(deviceBean == null ?
                            TimeZone.getDefault() : CameraTimeUtil.getDeviceTimeZone(getDevId()))
                            : day;
                    // Devices with localStorage bit 25 get their pieces through the helper, which
                    // also returns event pieces. The others use the plain fragment query.
                    if (!isEventTimePieceSupported()) {
                        queryFragmentTimePieces(currentPlayDay, clearCurrent, resolve);
                    } else if (queryHelper != null) {
                        queryHelper.queryTimePieces(currentPlayDay, events,
                                queryResult -> handleQueryResult(
                                        clearCurrent, events, resolve, queryResult));
                    }
                } else {
                    PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                            true, false, !timePieceCache.isEmpty(),
                            currentTimePieceBean != null, currentTimePieceBean);
                    resolve.complete(result);
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * A non-null events list, even an empty one, turns filtering on in parseTimePieces. On failure
     * the result carries the current piece, which has already been cleared when clearCurrent is
     * set.
     */
    private void handleQueryResult(boolean clearCurrent, List<PlayBackSupportEventBean> events, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve, QueryDataByDayAndPageResult result) {
        if (clearCurrent) {
            deleteCurrentTimePieceBean();
        }
        if (result.isSuccess()) {
            List<TimePieceBean> fragmentTimeList = result.getFragmentTimeList();
            List<TimePieceBean> eventTimeList = result.getEventTimeList();
            L.e(tag, "filterEvents:" + events);
            boolean withFilter = events != null;
            parseTimePieces(fragmentTimeList, withFilter, eventTimeList, resolve);
        } else {
            PlayBackDataQueryResult<TimePieceBean> failedResult = new PlayBackDataQueryResult<>(
                    false, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
            resolve.complete(failedResult);
        }
    }

    /**
     * 加载可支持速度
     */
    private List<Integer> loadSupportSpeeds() {
        // The list is built once. Bit 8 adds index 0 and index 1 is always present. Bits 9 to 13
        // add indexes 3, 7, 8, 9 and 10 in that order, so the list stays ordered by speed. For
        // example, a mask with only bits 8 and 9 set gives [0, 1, 3]. speedIndex is reset to 1
        // only on this first build.
        if (supportSpeeds == null) {
            supportSpeeds = new ArrayList<>();
            int localStorage = getLocalStorage();
            L.e(tag, " getSupportSpeedList localStorage=" + localStorage);
            /*
             * 支持0.5X
             */
            if ((localStorage & (1L << 8)) != 0) {
                supportSpeeds.add(0);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, 0);
            }
            /*
             * 支持 1x
             */
            supportSpeeds.add(1);
            speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, 1);
            /*
             * 支持 2x
             */
            if ((localStorage & (1L << 9)) != 0) {
                supportSpeeds.add(3);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, 3);
            }
            if ((localStorage & (1L << 10)) != 0) {
                supportSpeeds.add(7);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, 7);
            }
            if ((localStorage & (1L << 11)) != 0) {
                supportSpeeds.add(8);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, 8);
            }
            if ((localStorage & (1L << 12)) != 0) {
                supportSpeeds.add(9);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, 9);
            }

            if ((localStorage & (1L << 13)) != 0) {
                supportSpeeds.add(10);
                speedToIndex.put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, 10);
            }
            /*
             * 默认速度为1x
             */
            speedIndex = 1;
        }
        return supportSpeeds;
    }

    /**
     * Reads the localStorage int from the device's shared preferences. It defaults to 1 both when
     * the key is absent and when no preferences exist. With 1 only bit 0 is set, so every feature
     * bit checked here reads as off and isAutoSeekNextTimeSegment returns true.
     */
    @Override
    public int getLocalStorage() {
        if (SPHelper.getInstance().getSharedPreferences(getDevId()) != null) {
            return SPHelper.getInstance().getSharedPreferences(getDevId()).getInt("localStorage", 1);
        } else {
            L.c(tag, "getLocalStorage: getSp Failed byDevId:" + getDevId());
            return 1;
        }
    }

    /**
     * Checks bit 16 of localStorage, and logs the raw value on each call.
     */
    @Override
    public boolean isSupportDeleteByDay() {
        int storage = getLocalStorage();
        L.e(tag, " isSupportDeleteByDay localStorage=" + storage);
        return (storage & (0x1L << 16)) != 0;
    }

    /**
     * Checks bit 1 of localStorage; startPlayBackDownload itself does not check this bit.
     */
    @Override
    public boolean isSupportDownload() {
        int storage = getLocalStorage();
        L.e(tag, " isSupportDownload localStorage=" + storage);
        return (storage & (1L << 1)) != 0;
    }

    /**
     * True only when a device manager exists and reports the ipc_magnification dp.
     */
    @Override
    public boolean isSupportScaleButton() {
        return deviceManager != null && deviceManager.querySupportByDPCode("ipc_magnification");
    }

    /**
     * Checks bit 7 of localStorage. It changes how startPlayback sends a piece and whether
     * FragmentEnd produces a FRAME_OVER status.
     */
    @Override
    public boolean isSupportPlayMode() {
        return (getLocalStorage() & (1L << 7)) != 0;
    }

    /**
     * True when any of bits 8 to 13 is set, the same bits that loadSupportSpeeds turns into speeds
     * beyond 1x.
     */
    @Override
    public boolean isSupportPlaySpeed() {
        int storage = getLocalStorage();
        return (storage & (1L << 8)) != 0
                || (storage & (1L << 9)) != 0
                || (storage & (1L << 10)) != 0
                || (storage & (1L << 11)) != 0
                || (storage & (1L << 12)) != 0
                || (storage & (1L << 13)) != 0;
    }

    /**
     * Checks bit 27; when it is set, queryFragmentTimePieces uses the V3 day query.
     */
    @Override
    public boolean isSupportPlayBackV2() {
        int storage = getLocalStorage();
        boolean isSupport = (storage & (1L << 27)) != 0;
        L.e(tag, " isSupportPlayBackV2 localStorage=" + storage + "," + isSupport);
        return isSupport;
    }

    /**
     * Finds the current piece in the list cached under cameraP2P.getDayKey() by start time. It
     * then returns the piece at the next position in the list cached under currentPlayDay, with
     * its play time set to its start. For three pieces with the current one at position 2,
     * position 3 is past the end, so the result is (false, null). No match gives (true, null).
     */
    @Override
    public Async<Result<Boolean, TimePieceBean>> getNextTimePiece(final int nextDelay) {
        return action(new Promise<Result<Boolean, TimePieceBean>>() {
            @Override
            public void execute(Resolve<Result<Boolean, TimePieceBean>> resolve) {

                //查找当前正在播放的时间片段相对应的queryTimePiece指令得到的时间数据列表
                List<TimePieceBean> dayPieces = getPlaybackDataByDayFromCache(cameraP2P.getDayKey());

                int nextTimePieceListIndexOf = -1;
                if (dayPieces != null && !dayPieces.isEmpty()) {
                    if (currentTimePieceBean != null) {
                        for (int i = 0; i < dayPieces.size(); i++) {
                            if (dayPieces.get(i).getStartTime() == currentTimePieceBean.getStartTime()) {
                                nextTimePieceListIndexOf = i + 1;
                                break;
                            }
                        }
                    }
                }
                L.b(tag, "nextTimePieceListIndexOf " + nextTimePieceListIndexOf);
                //存在索引
                if (nextTimePieceListIndexOf != -1) {

                    List<TimePieceBean> pieceBeans = getPlaybackDataByDayFromCache(currentPlayDay);
                    if (pieceBeans != null && pieceBeans.size() != 0) {
                        if (nextTimePieceListIndexOf >= pieceBeans.size()) {
                            L.e(tag, "playNextPiece end");
                            resolve.complete(new Result<>(false, null));
                        } else {
                            TimePieceBean nextTimePiece = pieceBeans.get(nextTimePieceListIndexOf);
                            nextTimePiece.setPlayTime(nextTimePiece.getStartTime());
                            resolve.complete(new Result<>(true, nextTimePiece));
                        }
                    } else {
                        resolve.complete(new Result<>(false, null));
                    }

                } else {
                    //重头开始播放
                    resolve.complete(new Result<>(true, null));
                }


            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * Any one of the three AOV record dp codes counts as support; a missing device manager gives
     * false.
     */
    @Override
    public boolean isSupportAov() {
        return deviceManager != null && (
                deviceManager.querySupportByDPCode("record_mode_aov_switch") ||
                        deviceManager.querySupportByDPCode("record_aov_mode") ||
                        deviceManager.querySupportByDPCode("record_aov_mode_customize"));
    }

    @Override
    public boolean isCurrentSliceAov() {
        return sliceAov;
    }

    /**
     * Needs both the SDK's low power flag and camera type 2.
     */
    @Override
    public boolean isLowPowerDevice() {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        return cameraInstance != null && cameraInstance.isLowPowerDevice(getDevId()) && 2 == cameraType;
    }

    /**
     * The wake payload is the CRC32 of the local key bytes, in the platform default charset,
     * turned into bytes by IntToButeArray. It is published on topic "m/w/" followed by the device
     * id. Nothing is sent when there is no local key.
     */
    @Override
    public void wakeupLowPowerDevice() {
        if (deviceBean.getLocalKey() != null) {
            byte[] localKey = deviceBean.getLocalKey().getBytes();
            int topic_crc = CRC32.compute(localKey);
            String topic = "m/w/" + getDevId();
            byte[] wakeUrl = IntToButeArray.toBytes(topic_crc);
            ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, wakeUrl);
        }
    }

    @Override
    public void wakeUpDevice(boolean isShowLoading) {
        deviceManager.wakeUpDevice(isShowLoading);
    }

    @Override
    public boolean isDeviceSleep() {
        return deviceManager.isDeviceSleep();
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }


    /**
     * Works on the pieces cached for currentPlayDay, and fails at once with code -1 when none are
     * cached. A piece is selected when its start or its end lies inside [start, end]. The range is
     * then narrowed to the first and last selected pieces in cache order. For pieces [200, 300]
     * and [400, 450] and range 100 to 500, the download runs from 200 to 450.
     */
    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownload(final long start, final long end) {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void execute(final Resolve<PlayBackDownLoadStatus> resolve) {
                List<TimePieceBean> fragments = getPlaybackDataByDayFromCache(currentPlayDay);
                if (fragments == null) {
                    resolve.complete(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, -1));
                    return;
                }
                List<TimePieceBean> selectedList = new ArrayList<>();
                for (int i = 0; i < fragments.size(); i++) {
                    TimePieceBean bean = fragments.get(i);
                    /*
                     * seconds in day >= start && <=end
                     */
                    if ((bean.getStartTime() >= start && bean.getStartTime() <= end) || (bean.getEndTime() >= start && bean.getEndTime() <= end) || (bean.getStartTime() >= start && bean.getEndTime() <= end)) {
                        selectedList.add(bean);
                    }
                }
                /*
                 * 首尾对齐到所选时间片段的开始和结束
                 */
                int startPoint = (int) start;
                int endPoint = (int) end;
                if (selectedList.size() > 0) {
                    if (startPoint < selectedList.get(0).getStartTime()) {
                        startPoint = selectedList.get(0).getStartTime();
                    }
                    if (endPoint > selectedList.get(selectedList.size() - 1).getEndTime()) {
                        endPoint = selectedList.get(selectedList.size() - 1).getEndTime();
                    }
                }
                // Each call writes a new file named after the current millisecond into the
                // device's download directory.
                String filePath = IPCCameraUtils.getDownloadPath(getDevId());
                String videoName = "download_" + System.currentTimeMillis() + ".mp4";
                /*
                 * 下载选中的时间端
                 */
                cameraP2P.startPlayBackDownload(startPoint, endPoint, filePath, videoName,
                        new OperationDelegateCallBack() {
                            // The first callback reports whether the download started and sets
                            // downloading. The progress callback completes the resolve again with
                            // its third int as the progress. The last callback reports the finish,
                            // so one resolve is completed several times.
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                L.e(tag, " startCloudDataDownload onSuccess");
                                downloading = true;
                                resolve.complete(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.START, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                L.c(tag, " startCloudDataDownload onFailure= " + errCode);
                                downloading = false;
                                resolve.complete(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, errCode));
                            }
                        }, new ProgressCallBack() {

                            @Override
                            public void onProgress(int i, int i1, int i2, Object o) {
                                L.e(tag, " startCloudDataDownload onProgress= " + i2);
                                resolve.complete(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.PROGRESS, i2));
                            }
                        }, new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int i, int status, String s) {
                                L.e(tag, " startCloudDataDownload Finished onSuccess ");
                                // A finish whose status is non-zero clears downloading but
                                // completes nothing.
                                downloading = false;
                                /*
                                 * status = 0 表示下载成功
                                 */
                                if (status == 0) {
                                    resolve.complete(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.FINISH, s));
                                }
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                L.c(tag, " startCloudDataDownload Finished onFailure= " + errCode);
                                downloading = false;
                                resolve.complete(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.FINISH, errCode));
                            }
                        });
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    /**
     * A stop is sent to the device only for an active download; otherwise a successful STOP is
     * reported directly. downloading is cleared on both device outcomes.
     */
    @Override
    public Async<PlayBackDownLoadStatus> stopPlayBackDownload() {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void execute(final Resolve<PlayBackDownLoadStatus> resolve) {
                if (downloading) {
                    cameraP2P.stopPlayBackDownload(new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int i, int status, String s) {
                            L.e(tag, " stopCloudDataDownload Finished onSuccess");
                            downloading = false;
                            resolve.complete(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));

                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.c(tag, " stopCloudDataDownload Finished onFailure= " + errCode);
                            downloading = false;
                            resolve.complete(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.STOP, errCode));
                        }
                    });
                } else {
                    /*
                     * notify download stopped
                     */
                    resolve.complete(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));
                }
            }
        }).subscribeOn(ThreadEnv.background()).observeOn(ThreadEnv.main());
    }

    @Override
    public List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(final String key) {
        return null;
    }

    /**
     * Returns null for a day not in the cache. The map cannot hold null values, so null always
     * means the day is absent.
     */
    @Override
    public List<TimePieceBean> getPlaybackDataByDayFromCache(String day) {
        if (timePieceCache.containsKey(day)) {
            return timePieceCache.get(day);
        }
        return null;
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return deviceManager != null && deviceManager.querySupportByDPCode(dpCode);
    }

    @Override
    public boolean isXvrSubDevice() {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    /**
     * With no current piece, the next getPlaybackDataByDay call queries the device, and
     * chooseTimePiece may pick a new piece.
     */
    @Override
    public void deleteCurrentTimePieceBean() {
        currentTimePieceBean = null;
    }

    /**
     * Any non-zero code drops the cached pieces. Codes -105 and -3 are first offered to the
     * listener. If the listener consumes them, the base class is not told, so its reconnect
     * handling does not run.
     */
    @Override
    public void onSessionStatusChanged(Object userContext, int sessionId, int errCode) {
        L.c(tag, "onSessionStatusChanged sessionStatus=" + errCode);
        //会话断掉，清除缓存
        if (errCode != 0) {
            if (timePieceCache != null) {
                timePieceCache.clear();
            }
        }
        //由监听者决定是否拦截重连
        if (errCode == -105 || errCode == -3) {
            if (listener != null) {
                boolean isConsumed = listener.interceptReConnect();
                if (isConsumed) {
                    return;
                }
            }
        }
        super.onSessionStatusChanged(userContext, sessionId, errCode);
    }

    @Override
    public void setSupportAov(boolean isActive) {
        if (cameraP2P != null) {
            cameraP2P.setSupportAov(isActive);
        }
    }

    /**
     * True only when none of bits 10 to 13 is set. These are the bits that add the speeds from
     * THING_SPEED_40TIMES upward in loadSupportSpeeds, so with the default mask of 1 the result is
     * true.
     */
    @Override
    public boolean isAutoSeekNextTimeSegment() {
        int sto = getLocalStorage();
        boolean aEn = (sto & (1L << 10)) != 0;
        boolean aOp = (sto & (1L << 11)) != 0;
        boolean aSc = (sto & (1L << 12)) != 0;
        boolean aWV = (sto & (1L << 13)) != 0;
        return !(aEn || aOp || aSc || aWV);
    }

    /**
     * Checks bit 25 of localStorage and logs the result with the raw value on each call.
     */
    private boolean isEventTimePieceSupported() {
        int storage = getLocalStorage();
        boolean isEventTimePieceSupported = (storage & (1L << 25)) != 0;
        L.e(tag, " isSupportEventTimePiece =" + isEventTimePieceSupported + " localStorage=" + storage);
        return isEventTimePieceSupported;
    }

    /**
     * Splits the day string into year, month and day and asks the device for that day's records.
     * The reply is cached under cameraP2P.getDayKey() but read back under currentPlayDay, so a
     * piece is chosen only when the two keys match. Otherwise a successful result keeps the
     * current piece.
     */
    private void queryFragmentTimePieces(String day, final boolean clearCurrent, final Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
        int year = CalendarUtils.getYearOfDate(day);
        int month = CalendarUtils.getMonthOfDate(day);
        int dayOfMonth = CalendarUtils.getDayOfDate(day);

        L.e(tag, "getFragmentTimePieceOnly: " + year + " " + month + " " + dayOfMonth);

        OperationDelegateCallBack callback = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    L.e(tag, "getFragmentTimePieceOnly onSuccess: " + data);
                    RecordInfoBean timeBean = JSON.parseObject(data, RecordInfoBean.class);
                    // A missing reply or a zero count is reported as success with no data; only
                    // such no-data paths set the second constructor flag to true.
                    if (timeBean == null || timeBean.getCount() == 0) {
                        L.c(tag, "getFragmentTimePieceOnly: is empty");

                        if (clearCurrent) {
                            deleteCurrentTimePieceBean();
                        }
                        PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                                true, true, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                        resolve.complete(result);
                        return;
                    }
                    List<TimePieceBean> photoTimePieces = timeBean.getItems();
                    // An empty item list is not cached, so any earlier entry under the same key
                    // stays in place.
                    if (photoTimePieces != null && photoTimePieces.size() != 0) {
                        timePieceCache.put(cameraP2P.getDayKey(), photoTimePieces);
                    }
                    // The current piece is cleared after caching and before choosing, so
                    // chooseTimePiece starts fresh when the caller asked for a new selection.
                    if (clearCurrent) {
                        deleteCurrentTimePieceBean();
                    }
                    if (!timePieceCache.containsKey(currentPlayDay)) {
                        L.c(tag, "getFragmentTimePieceOnly: not found");
                        PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                                true, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                        resolve.complete(result);
                        return;
                    }
                    TimePieceBean pieceBean = chooseTimePiece(getPlaybackDataByDayFromCache(currentPlayDay));

                    PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                            true, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, pieceBean);
                    resolve.complete(result);

                } catch (Exception e) {
                    // A parse error, or any exception in the handling above, is reported as a
                    // failed query carrying the current piece.
                    e.printStackTrace();
                    L.e(tag, "timeBean params error " + e.getMessage());
                    resolve.complete(new PlayBackDataQueryResult<>(
                            false, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failed device query passes the error code as the last constructor argument,
                // after clearing the current piece if the caller asked.
                L.c(tag, "getFragmentTimePieceOnly: is Failure, errCode=" + errCode);
                if (clearCurrent) {
                    deleteCurrentTimePieceBean();
                }
                PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                        false, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean, errCode);
                resolve.complete(result);
            }
        };
        if (isSupportPlayBackV2()) {
            cameraP2P.queryRecordTimeSliceByDayV3(year, month, dayOfMonth, callback);
        } else {
            cameraP2P.queryRecordTimeSliceByDay(year, month, dayOfMonth, callback);
        }
    }

    /**
     * Both lists must be non-null. An empty fragment list is reported as success with no data.
     * Otherwise the event pieces are first merged among themselves. With filtering, getEventPieces
     * derives pieces from the fragments and events; without it, mergePieceLists combines both
     * lists. An empty outcome is also a no-data success.
     */
    private void parseTimePieces(@NonNull List<TimePieceBean> fragmentTimeList, boolean withFilter, @NonNull List<TimePieceBean> eventTimeList, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
        L.c(tag, "parseTimePiece withFilter =" + withFilter);
        if (fragmentTimeList.isEmpty()) {
            L.c(tag, "parseTimePiece: fragmentTimeList is empty");
            PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                    true, true, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
            resolve.complete(result);
        } else {
            TimePieceTool pieceTool = new TimePieceTool();
            L.e(tag, "parseTimePiece: eventTimeList=" + eventTimeList);
            L.e(tag, "parseTimePiece: fragmentTimeList=" + fragmentTimeList);
            if (!eventTimeList.isEmpty()) {
                eventTimeList = pieceTool.mergePieces(eventTimeList);
            }
            List<TimePieceBean> realTimePieces;
            if (withFilter) {
                realTimePieces = pieceTool.getEventPieces(fragmentTimeList, eventTimeList, true);
            } else {
                realTimePieces = pieceTool.mergePieceLists(fragmentTimeList, eventTimeList);
            }
            L.e(tag, "parseTimePiece realTimePieces=" + realTimePieces);
            if (realTimePieces.isEmpty()) {
                L.c(tag, "parseTimePiece: realTimePieces is empty");
                PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                        true, true, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                resolve.complete(result);
            } else {
                // A non-empty result replaces the day's cached pieces, and a piece is then chosen
                // only if currentPlayDay names that same key.
                timePieceCache.put(cameraP2P.getDayKey(), realTimePieces);
                if (timePieceCache.containsKey(currentPlayDay)) {
                    TimePieceBean pieceBean = chooseTimePiece(getPlaybackDataByDayFromCache(currentPlayDay));
                    PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                            true, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, pieceBean);
                    resolve.complete(result);
                } else {
                    L.c(tag, "getFragmentTimePieceOnly: not found");
                    PlayBackDataQueryResult<TimePieceBean> result = new PlayBackDataQueryResult<>(
                            true, false, !timePieceCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                    resolve.complete(result);
                }
            }
        }
    }

    /**
     * Keeps an existing current piece. Otherwise, for a non-empty list, it looks up startPlayTime.
     * A value of 3600 found in piece [3000, 4000] plays from 3600, and if the piece found is
     * [3700, 4000] it plays from 3700. Without a match the first piece plays from its start. The
     * chosen bean's play time is changed in place, it is not stored as current, and startPlayTime
     * is reset to 0.
     */
    private TimePieceBean chooseTimePiece(List<TimePieceBean> timeBeans) {
        TimePieceBean pieceBean = getCurrentTimePieceBean();
        L.e(tag, "getTimePiece: currentTimePieceBean=" + pieceBean + " mStartPlaytime=" + startPlayTime);
        if (timeBeans != null && !timeBeans.isEmpty() && pieceBean == null) {
            if (startPlayTime > 0) {
                TimePieceBean sourceBean = TimePieceTool.findPieceByTime(timeBeans, startPlayTime);
                if (sourceBean != null) {
                    int playTime;
                    if (startPlayTime < sourceBean.getStartTime() || startPlayTime > sourceBean.getEndTime()) {
                        playTime = sourceBean.getStartTime();
                    } else {
                        playTime = startPlayTime;
                    }
                    sourceBean.setPlayTime(playTime);
                    L.e(tag, "getTimePiece: found timePieceBean by startPlayTime" + startPlayTime);
                    pieceBean = sourceBean;
                }
            }
            if (pieceBean == null) {
                pieceBean = timeBeans.get(0);
                pieceBean.setPlayTime(pieceBean.getStartTime());
            }
            startPlayTime = 0;
        }
        return pieceBean;
    }

}
