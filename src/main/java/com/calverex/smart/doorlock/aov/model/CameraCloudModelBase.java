/*
 * Keeps the client-side state for cloud-storage playback of one camera device: the day list, the
 * timeline pieces, the time ranges for one day, and the filtered and hour-grouped views built from
 * them, plus the AI and motion-detect selections. Public interface calls mostly pass straight to
 * abstract load methods that subclasses implement. Results reach the UI as messages posted on the
 * SafeHandler given to the constructor. The filters read the selected flags in the detect config
 * beans, so those event lists must be filled before filtering means anything. Frame callbacks
 * track the play timestamp and stop local recording when the stream format changes, and onDestroy
 * unregisters the device manager and clears the loaded data.
 */
package com.calverex.smart.doorlock.aov.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.aov.business.PanelBusiness;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;
import com.calverex.stencil.utils.MessageUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CameraCloudModels;

/**
 * Abstract: subclasses supply the five load methods declared here. The OnDeviceChangedListener
 * callbacks, the audio callbacks and several interface methods are left with empty bodies.
 */
public abstract class CameraCloudModelBase extends BaseCloudModel implements ICameraCloudModel, OnDeviceChangedListener {
    private CloudBusiness mCloudBusiness;

    //时间轴视频源数据
    protected List<TimePieceBean> timePieceList = new ArrayList<>();
    //时间轴AI检测源数据
    protected List<AITimePieceBean> mAITimePieceList = new ArrayList<>();
    //单天视频源数据(更多)
    protected List<TimeRangeBean> allTimeRangeList = new ArrayList<>();
    //单天视频显示数据(更多 客户端过滤)
    protected List<TimeRangeBean> timeRangeList = new ArrayList<>();
    //分组后的单天视频显示数据(更多 客户端分组过滤)
    protected List<CloudTimeRangeGroupBean> timeRangeGroupList = new LinkedList<>();
    //云存AI检测列表数据
    private AIDetectConfigBean mAIDetectConfigBean = new AIDetectConfigBean();
    //移动侦测列表数据
    protected DetectConfigBean mDetectConfigBean = new DetectConfigBean();
    protected int mDetectMode = 0;
    //云存storage 天列表数据
    protected List<CloudDayBean> cloudStorageDays = new ArrayList<>();
    //视频播放状态
    protected CloudVideoPlayStatus.PlayStatus playState = CloudVideoPlayStatus.PlayStatus.NONE;

    private String mEncryptKey = "";
    /**
     * Created lazily on the first permission query for a shared device. It is set back to null on
     * a failed request so the next call queries again. While it is non-null,
     * getShareControlPermission reports the cached flags without a new request.
     */
    private PanelBusiness mPanelBusiness;

    //上一帧的宽高和编码，变化时停止录制
    private int lastWidth;
    /**
     * All three start at 0, so the first real frame always counts as a change and just records its
     * size and codec. Recording is stopped only if it was already on at that moment.
     */
    private int lastHeight;
    private int lastCodecId;

    //上次的播放倍速
    protected int lastMultiple = 1;
    //分享设备的云存观看/管理权限
    private boolean mCloudStorageWatchPermitted = true;
    /**
     * Both default to true and are only lowered or raised by a successful authorization list.
     * Nothing here resets them, so later cached reports repeat the last values received.
     */
    private boolean mCloudStorageManagePermitted = true;
    /**
     * Created and registered in the constructor and unregistered in onDestroy. isDPSupportByCode
     * asks it about data-point support.
     */
    protected IThingMqttCameraDeviceManager cameraDeviceManager;
    //当前选择日期的云存数据
    protected CloudDayBean currentCloudBean;

    //当前回调得YUV的底层时间戳
    private long currentPlayTimestamp = 0L;

    //当前正在等待的timepiece
    protected TimePieceBean waitingTimePiece;

    /**
     * recording and downloading are read by the session and frame callbacks to decide whether
     * stopCloudRecordLocalMP4 or stopCloudDataDownload has to run.
     */
    protected boolean recording;
    protected boolean downloading;
    protected boolean requestMotionDetect;
    protected boolean clickPause;

    private boolean requestingData = false;

    /**
     * Disposed in onDestroy. A disposed CompositeDisposable disposes anything added afterwards at
     * once, so it must not be reused after destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The device manager is registered as soon as the model is built, and onDestroy is the
     * matching unregister.
     */
    public CameraCloudModelBase(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        cameraDeviceManager = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        cameraDeviceManager.register();
    }

    /**
     * 清理已加载的回放数据
     * 天列表数据 时间轴源数据 单天视频源数据 当前播放时间戳
     */
    private void clearPlaybackData() {
        // Leaves timeRangeList, mAITimePieceList, the groups and the detect selections untouched.
        // clearTimeRangeData covers the per-day lists.
        cloudStorageDays.clear();
        timePieceList.clear();
        allTimeRangeList.clear();
        setCurrentPlayTimestamp(0);
    }

    @Override
    public void setRequestData(boolean requestingData) {
        this.requestingData = requestingData;
    }

    @Override
    public boolean isRequestData() {
        return requestingData;
    }

    @Override
    public void onSessionStatusChanged(Object user, int sessionStatus, int errorCode) {
        super.onSessionStatusChanged(user, sessionStatus, errorCode);
        if (recording) {
            stopCloudRecordLocalMP4();
        }
        if (downloading) {
            stopCloudDataDownload();
        }
    }

    @Override
    public void getCloudStorageDayList(final int month) {
        // Without device info no request is made and no message is posted, so the caller gets no
        // reply at all.
        if (device == null) {
            return;
        }
        loadCloudStorageDayList(month);
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return cloudStorageDays;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean cloudDaySelect) {
        // The argument is stored even when null. A null argument returns before the loop, so the
        // days keep whatever SELECT status they had. Otherwise days are matched by upload day. For
        // example, days A, B and C with B chosen leave B as SELECT and A and C as UN_SELECT. The
        // argument's upload day must be non-null, because equals is called on it.
        this.currentCloudBean = cloudDaySelect;
        if (cloudDaySelect == null) {
            return;
        }
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (cloudDaySelect.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return currentCloudBean;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getTimeLineInfo(long startTime, long endTime) {
        loadTimeLine(startTime, endTime);
    }


    @Override
    public void getCloudStorageUrl(long time) {

    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {

    }

    @Override
    public void getBannerInfo(String devId) {
        loadBannerInfo(devId);
    }

    @Override
    public void setCurrentPlayTimestamp(long currentPlayTimestamp) {
        this.currentPlayTimestamp = currentPlayTimestamp;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return currentPlayTimestamp;
    }

    //CloudDay TimeLine TimeRange
    @Override
    public void clearTimeRangeData() {
        // Replaces the event item lists with new empty lists instead of clearing the old ones.
        // After this, getSelectedAiCodes and getSelectedDetectCodes return "", so the filters let
        // every range through. cloudStorageDays and timeRangeGroupList are not touched.
        L.e("[CLOUD]CameraCloudModelForDoorLock", "clearTimeRangeData");
        allTimeRangeList.clear();
        mAITimePieceList.clear();
        timeRangeList.clear();
        timePieceList.clear();
        //重置AI和移动侦测的事件列表
        getAIDetectConfigBean().setHasEventAIItemList(new ArrayList<>());
        getDetectConfigBean().setHasEventItemList(new ArrayList<>());
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return playState;
    }

    /**
     * Returns midnight at the start of the next calendar day in the given zone. Milliseconds are
     * cleared as well. For example, 10:30:15.250
     * gives the next day at 00:00:00.000.
     */
    public static long getNextDayStart(long ts, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(new Date(ts));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day is added only after the time fields are zeroed, and Calendar rolls the month and
        // year over itself. For example, the 31st of January at 23:59 gives the 1st of February at
        // 00:00 in that zone.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    @Override
    public String getSelectedAiCodes() {
        // Joins the AI codes of the selected items with commas and then drops the trailing comma.
        // For example, selected codes a and b build "a,b," and return "a,b". No selection, or a
        // null list, gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (getAIDetectConfigBean() != null) {
            if (getAIDetectConfigBean().getHasEventAIItemList() != null) {
                for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                    AIDetectEventBean item = getAIDetectConfigBean().getHasEventAIItemList().get(i);
                    if (item.isSelected()) {
                        stringBuilder.append(item.getAiCode());
                        stringBuilder.append(",");
                    }
                }
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        loadMotionDetectByRange(startTime, endTime);
    }

    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public boolean isSupportAov() {
        return false;
    }

    @Override
    public void getMotionDetectLocalByAITag() {
        // Filtering happens only when there is source data. Message 2073 then carries 0. With an
        // empty source it carries -1, and timeRangeList keeps its previous contents.
        if (allTimeRangeList.size() > 0) {
            filterTimeRangeByAiCode();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    @Override
    public void getMotionDetectLocalByDetectTag() {
        if (allTimeRangeList.size() > 0) {
            filterTimeRangeByDetectTag();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    /**
     * Same joining as getSelectedAiCodes, but it reads the motion-detect items and their getCode
     * values.
     */
    public String getSelectedDetectCodes() {
        StringBuilder stringBuilder = new StringBuilder();
        if (getDetectConfigBean() != null) {
            if (getDetectConfigBean().getHasEventItemList() != null) {
                for (int i = 0; i < getDetectConfigBean().getHasEventItemList().size(); i++) {
                    DetectEventBean item = getDetectConfigBean().getHasEventItemList().get(i);
                    if (item.isSelected()) {
                        stringBuilder.append(item.getCode());
                        stringBuilder.append(",");
                    }
                }
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
        }
        return stringBuilder.toString();
    }

    protected void filterTimeRangeByAiCode() {
        String aiCodes = getSelectedAiCodes();
        // Splitting "" gives one empty element, which is why the isEmpty test comes first. "all"
        // bypasses filtering only when it is the single selected code; in a list such as "all,x"
        // it is treated like any other code.
        String[] allAiCodes = aiCodes.split(",");
        timeRangeList.clear();
        if (TextUtils.isEmpty(aiCodes)) {
            timeRangeList.addAll(allTimeRangeList);
        } else if (allAiCodes.length == 1 && "all".equals(allAiCodes[0])) {
            timeRangeList.addAll(allTimeRangeList);
        } else {
            List<String> aiCodeList = Arrays.asList(allAiCodes);
            for (TimeRangeBean timeRangeBean : allTimeRangeList) {
                if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                    //无ai检测数据，跳过
                    continue;
                }
                for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                    if (aiCodeList.contains(aiEventBean.getAiCode())) {
                        timeRangeList.add(timeRangeBean);
                        break;
                    }
                }
            }
        }
    }

    protected void filterTimeRangeByDetectTag() {
        // Follows the same three cases as filterTimeRangeByAiCode, driven by
        // getSelectedDetectCodes. Each selected code is compared with the codes in every range's
        // AI event list.
        String detectCodes = getSelectedDetectCodes();
        String[] detectCodesList = detectCodes.split(",");
        timeRangeList.clear();
        if (TextUtils.isEmpty(detectCodes)) {
            timeRangeList.addAll(allTimeRangeList);
        } else if (detectCodesList.length == 1 && "all".equals(detectCodesList[0])) {
            timeRangeList.addAll(allTimeRangeList);
        } else {
            List<String> aiCodeList = Arrays.asList(detectCodesList);
            for (TimeRangeBean timeRangeBean : allTimeRangeList) {
                if (timeRangeBean.getAiDetectList() == null || timeRangeBean.getAiDetectList().size() == 0) {
                    //无ai检测数据，跳过
                    continue;
                }
                for (AIEventBean aiEventBean : timeRangeBean.getAiDetectList()) {
                    if (aiCodeList.contains(aiEventBean.getAiCode())) {
                        timeRangeList.add(timeRangeBean);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Called from getCloudStorageDayList only once device is known to be non-null.
     */
    protected abstract void loadCloudStorageDayList(int month);

    protected abstract void loadTimeLine(long startTime, long endTime);

    protected abstract void loadBannerInfo(String devId);

    @Override
    public void getCloudStorageState() {
        loadCloudStorageState();
    }

    protected abstract void loadCloudStorageState();

    protected abstract void loadMotionDetectByRange(long startTime, long endTime);

    public boolean isShare() {
        // With no device info loaded, the device is treated as not shared.
        if (device != null) {
            return device.getIsShare();
        }
        return false;
    }

    @Override
    public void getShareControlPermission() {
        // A device that is not shared always gets both permissions reported as true, with no
        // network request.
        if (isShare()) {
            // For a shared device, only the first call, or the first call after a failure, queries
            // the server. While that query is still pending, the else branch below posts the
            // current flags, which are still true unless an earlier success lowered them.
            if (mPanelBusiness == null) {
                mPanelBusiness = new PanelBusiness();
                mPanelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMsg) {
                        // Any failed ability request falls back to granting both permissions.
                        // Clearing mPanelBusiness makes the next call try again.
                        mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                        mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                        mPanelBusiness = null;
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMsg) {
                        // The second request needs both an open sharing ability and a live
                        // mPanelBusiness. If either is missing, the else branch posts the default
                        // of true for both.
                        if (productAbilityVO != null && productAbilityVO.isOpen() && mPanelBusiness != null) {
                            //isOpen=true,执行分享鉴权
                            mPanelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> list, String errorMsg) {
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                                    mPanelBusiness = null;
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String errorMsg) {
                                    // A null list keeps the current flags. An authorized value of
                                    // exactly 1 grants a permission, and any other value denies
                                    // it. Codes other than watch and manage are ignored, and if a
                                    // code repeats, its last entry wins. The flags are posted even
                                    // when nothing matched.
                                    if (sharedDeviceAuthorizedBeans != null) {
                                        for (SharedDeviceAuthorizedBean sharedDeviceAuthorizedBean : sharedDeviceAuthorizedBeans) {
                                            if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())) {
                                                mCloudStorageWatchPermitted = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                            }
                                            if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())) {
                                                mCloudStorageManagePermitted = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                            }
                                        }
                                    }
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, mCloudStorageWatchPermitted));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, mCloudStorageManagePermitted));
                                }
                            });
                        } else {
                            //isOpen=false 执行默认权限
                            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                        }
                    }
                });
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(2220, mCloudStorageWatchPermitted));
                mHandler.sendMessage(MessageUtil.getMessage(2221, mCloudStorageManagePermitted));
            }
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
            mHandler.sendMessage(MessageUtil.getMessage(2221, true));
        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public void queryAITagList() {

    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return timeRangeList;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return timePieceList;
    }

    @Override
    public List<AITimePieceBean> getmAITimePieceList() {
        // When no codes are selected, or "all" appears anywhere among them, the live field list
        // itself is returned, so changes by the caller reach the model. Otherwise a new list is
        // built with only the pieces whose AI code is selected.
        String selectedAiCodes = getSelectedAiCodes();
        if (!TextUtils.isEmpty(selectedAiCodes)) {
            String[] allAiCodes = selectedAiCodes.split(",");
            List<String> aiCodeList = Arrays.asList(allAiCodes);
            if (aiCodeList.contains("all")) {
                //全选的场景，直接返回所有数据
                return mAITimePieceList;
            } else {
                List<AITimePieceBean> resultList = new ArrayList<>();

                for (AITimePieceBean aiTimePiece : mAITimePieceList) {
                    if (aiCodeList.contains(aiTimePiece.getAiCode())) {
                        resultList.add(aiTimePiece);
                    }
                }
                return resultList;
            }
        } else {
            return mAITimePieceList;
        }
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean timePiece) {
        this.waitingTimePiece = timePiece;
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return waitingTimePiece;
    }

    @Override
    public String getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public boolean isPlayCloudDataAISpeed() {
        return CameraCloudModels.isCloudModelEnabled(this);
    }

    @Override
    public int getLastMultiple() {
        return lastMultiple;
    }

    @Override
    public boolean isClickPause() {
        return clickPause;
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return timeRangeGroupList;
    }

    protected List<CloudTimeRangeGroupBean> groupTimeRanges(List<TimeRangeBean> timeRanges) {
        // The LinkedHashMap keeps groups in the order their first range appears. Each group takes
        // the start time of its first range.
        Map<String, CloudTimeRangeGroupBean> groups = new LinkedHashMap<>();
        String devId = getDevId();
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeBean timeRange = timeRanges.get(i);

            // Start times are in seconds, so they are scaled to milliseconds before the hour key
            // is taken for the device. For example, ranges at 10:05, 10:40 and 11:10 make two
            // groups if the first two share a key.
            String hourKey = CameraTimeUtil.getHourKey(timeRange.getStartTime() * 1000L, devId);

            CloudTimeRangeGroupBean group;
            if (groups.containsKey(hourKey)) {
                group = groups.get(hourKey);
                group.putTimeRange(timeRange);
            } else {
                group = new CloudTimeRangeGroupBean(hourKey, timeRange.getStartTime(), new LinkedList<>());
                group.putTimeRange(timeRange);
                groups.put(hourKey, group);
            }
        }
        L.e("[CLOUD]CameraCloudModelForDoorLock", "getTimeRangeGroups: keys=" + groups.keySet());
        // Returns a new list and does not assign timeRangeGroupList; the caller decides where the
        // result goes.
        return new LinkedList<>(groups.values());
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mAIDetectConfigBean;
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return mDetectConfigBean;
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return requestMotionDetect;
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        // Reports false when there is no device manager instead of failing.
        return cameraDeviceManager != null && cameraDeviceManager.querySupportByDPCode(code);
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
        L.e("[CLOUD]CameraCloudModelForDoorLock",
                "===========tryPlayCloudDataFromBackground: play status=" + getPlayState() + "timePieceList.size="
                + timePieceList.size());
        // Message 2075 is posted only when timeline pieces exist and the state is still
        // PREVIEW_LOAD_STREAM. In every other case the call does nothing.
        if (timePieceList.isEmpty()) {
            return;
        }
        if (getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM) {
            return;
        }
        mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
    }

    @Override
    public void onResume() {
        L.e("[CLOUD]CameraCloudModelForDoorLock", "onResume");
        // available is a base-class flag: set while the screen is resumed and cleared on pause.
        available = true;
    }

    @Override
    public void onPause() {
        L.e("[CLOUD]CameraCloudModelForDoorLock", "onPause");
        available = false;
    }

    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceDpUpdate(String dps) {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceStatusChanged(boolean isOnLine) {

    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {

    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the device listener is removed and the playback
        // state is reset. Loaded data is cleared before the pending Rx subscriptions are disposed
        // last.
        super.onDestroy();
        if (cameraDeviceManager != null) {
            cameraDeviceManager.unregister();
            cameraDeviceManager.onDestroy();
        }
        playState = CloudVideoPlayStatus.PlayStatus.NONE;
        if (mCloudBusiness != null) {
            mCloudBusiness.onDestroy();
        }
        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }
        // Also resets the play timestamp to 0 through setCurrentPlayTimestamp.
        clearPlaybackData();

        disposables.dispose();
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sizeLength) {

    }

    @Override
    public void onReceiveAudioBufferData(int sampleRate, int channelLayout, int sampleRateBits, long ts, long pts, long flag_ts) {

    }

    @Override
    public void onReceiveFrameYUVData(int videoType, ByteBuffer y, ByteBuffer u,
                                      ByteBuffer v, ThingVideoFrameInfo pFrame,
                                      Object usr) {
        // The base handling runs even for a null frame. Only the checks below need the frame info.
        super.onReceiveFrameYUVData(videoType, y, u, v, pFrame, usr);
        if (pFrame == null) {
            return;
        }

        // Message 2111 is posted for a first frame before any format comparison, even if recording
        // is stopped just after.
        if (pFrame.isFirstFrame()) {
            mHandler.sendMessage(MessageUtil.getMessage(2111));
        }

        // A change in width, height or codec ends an active recording, because a single MP4 cannot
        // hold mixed formats. Message 2029 with 0 is posted before the stop call. The new values
        // are stored whether or not recording was on.
        if (lastWidth != pFrame.nWidth || lastHeight != pFrame.nHeight || lastCodecId != pFrame.codecId) {
            lastWidth = pFrame.nWidth;
            lastHeight = pFrame.nHeight;
            lastCodecId = pFrame.codecId;
            if (recording) {
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                stopCloudRecordLocalMP4();
            }
        }
    }

    @Override
    public void onReceiveFrameYUVData(int videoType, ByteBuffer y, ByteBuffer u,
                                      ByteBuffer v, int width, int height,
                                      int videoOrientation, int lineSize,
                                      long ts, long pts, long flag_ts, Object usr) {
        super.onReceiveFrameYUVData(videoType, y, u, v, width, height, videoOrientation, lineSize, ts, pts, flag_ts, usr);
        // The frame's ts becomes the current play timestamp, which stays until the next frame or
        // until clearPlaybackData sets it to 0.
        setCurrentPlayTimestamp(ts);
    }
}
