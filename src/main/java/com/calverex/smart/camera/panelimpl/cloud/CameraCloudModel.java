/*
 * Drives cloud-storage playback for one camera device. It wraps the inherited cloudCamera object
 * and turns each asynchronous result into a message on mHandler, coded by a number and usually
 * flagged 0 for success and 1 for error. Data flows in a set order: getCloudStorageDayList fills
 * the day list, getTimeLineInfo fills the timeline pieces and picks waitingTimePiece, and
 * playCloudDataWithStartTime plays from that piece. getMotionDetectByRange fills the motion
 * ranges, then builds, filters and groups them by AI tag and hour. Requests for the timeline,
 * motion data and playback run only while isReady is set, which onResume sets and onPause clears.
 * onDestroy releases the SDK objects and resets the cached state.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.doorlock.aov.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The model also acts as the OnDeviceChangedListener given to its MQTT device manager, but all the
 * device callbacks below are empty. Its only use of that manager is isSupportAov.
 */
public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel, OnDeviceChangedListener {
    /**
     * The piece playback starts from when playCloudDataWithStartTime gets -1 for both times.
     * getTimeLineInfo sets it to the first returned piece, and setWaitingTimePiece can replace it.
     * While it is null, playback requests fail at once with PLAY_ERROR.
     */
    protected TimePieceBean waitingTimePiece;
    /**
     * Updated from each decoded frame's timestamp in onReceiveFrameYUVData. resetCloudState puts
     * it back to 0.
     */
    private long currentPlayTimestamp;
    private String cloudDomain;
    /**
     * Filled by the first successful getCloudStorageUrl call and returned as is afterwards, so a
     * later call with a different homeId still gets the first URL.
     */
    private String cloudUrl;
    /**
     * Set and cleared only inside the SDK callbacks of the start and stop recording calls.
     * onSessionStatusChanged and a frame size or codec change read it to decide whether to stop
     * recording.
     */
    private boolean recording;
    /**
     * Becomes true only when the download start succeeds and false on any failure, on a finish
     * with requestId 0, or on either outcome of stopCloudDataDownload.
     */
    private boolean downloading;
    /**
     * Created lazily by reportStorageError or getCloudStorageUrl, and released in onDestroy.
     */
    private CloudBusiness cloudBusiness;//云存储的网络
    /**
     * True from the moment getMotionDetectByRange issues its request until either callback
     * returns; isRequestMotionDetect exposes it.
     */
    protected boolean requestingMotionDetect;
    protected CloudDayBean currentCloudDay;
    /**
     * Guards initCloudCamera so createCloudDevice runs once. It is cleared again only by
     * resetCloudState.
     */
    private boolean cloudDeviceCreated;
    /**
     * Non-null while the share-permission query is running or after its ability step succeeded.
     * The failure paths set it back to null so a later call queries again. While it is set,
     * getShareControlPermission replies from the cached flags.
     */
    private PanelBusiness panelBusiness;
    /**
     * Width, height and codec of the last frame seen. They start at 0, so the first real frame
     * always counts as a change.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastCodecId;
    boolean clickPause;//暂停或者播放

    /**
     * Replaced in full by each successful getTimeLineInfo; getmTimePieceList returns this live
     * list.
     */
    protected List<TimePieceBean> timePieceList = new ArrayList<>();
    /**
     * AI sub-pieces taken from the timeline pieces, keeping only those lasting from 0 up to under
     * 72 hours.
     */
    protected List<AITimePieceBean> aiTimePieceList = new ArrayList<>();
    /**
     * Raw motion ranges from the last non-empty getMotionDetectByRange result.
     * filterTimeRangesByAi and groupTimeRangesByTime read it as their source.
     */
    protected List<TimeRangeBean> timeRangeSource = new ArrayList<>();
    /**
     * The AI-filtered view of timeRangeSource, rebuilt in place by filterTimeRangesByAi and
     * returned by getmTimeRangeList.
     */
    protected List<TimeRangeBean> filteredTimeRangeList = new ArrayList<>();
    /**
     * Reassigned, not mutated, by each non-empty motion result. It groups every range in the
     * source regardless of the AI selection.
     */
    protected List<CloudTimeRangeGroupBean> timeRangeGroupList = new LinkedList<>();
    private List<Integer> cloudIdList = new ArrayList<>();
    /**
     * One long-lived instance. queryAITagList copies fields into it and buildAiEventList replaces
     * its has-event list, so references handed out by getAIDetectConfigBean stay current.
     */
    private AIDetectConfigBean aiDetectConfig = new AIDetectConfigBean();
    /**
     * Passed unchanged as the mode argument of every motion-detection query.
     */
    protected int motionDetectMode = 0;
    /**
     * Cached mute state: switchMuteValue flips it between 1 and 0, and setResumeMute reapplies it
     * after setPauseMute forced 1.
     */
    private int muteValue = 1;
    protected IThingMqttCameraDeviceManager cameraDeviceManager;
    protected CloudVideoPlayStatus.PlayStatus playState = CloudVideoPlayStatus.PlayStatus.NONE;
    private List<CloudDayBean> cloudStorageDays = new ArrayList<>();
    /**
     * Key from the last successful cloud service status query; stays empty until then.
     */
    private String encryptKey = "";
    /**
     * Speed multiple from the last setPlayCloudDataSpeed call that succeeded; it starts at 1.
     */
    private int lastMultiple = 1;
    private boolean aiSpeedEnabled = false;
    /**
     * Both permission flags default to true and change only when a shared device's permission list
     * carries the matching code.
     */
    private boolean cloudWatchAllowed = true;
    private boolean cloudManageAllowed = true;
    /**
     * Disposed at the end of onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds the model for one device. When the base class supplied a cloud camera, it forwards
     * each slice-play-start payload as message 2222. It then creates and registers the MQTT device
     * manager that onDestroy later unregisters.
     */
    public CameraCloudModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        if (cloudCamera != null) {
            cloudCamera.registerSlicePlayStartListener(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Empty payloads are dropped, so a 2222 message always carries text. Failures
                    // of this listener are ignored.
                    if (!TextUtils.isEmpty(data)) {
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2222, 0, data));
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {}
            });
        }
        // The model itself is passed as both listener arguments of the device manager.
        cameraDeviceManager = new MqttIPCCameraDeviceManager(devId, this,0,this);
        ((MqttIPCCameraDeviceManager) cameraDeviceManager).register();
    }

    /**
     * Sorts the AI item list in place by ascending order value; for example orders 3, 1, 2 become
     * 1, 2, 3. A null config or null list is left alone.
     */
    private void sortAiItemList(AIDetectConfigBean mAiDetectConfigBean) {
        if (null != mAiDetectConfigBean && null != mAiDetectConfigBean.getAiItemList()) {
            Collections.sort(mAiDetectConfigBean.getAiItemList(), new Comparator<AIDetectEventBean>() {
                @Override
                public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                    return o1.getOrderValue() - o2.getOrderValue();
                }
            });
        }
    }


    /**
     * Uploads errMsg to the cloud storage log only for codes -30001 and -20003. Any other code
     * does nothing beyond creating cloudBusiness if needed.
     */
    private void reportStorageError(int errCode, String errMsg) {
        if (null == cloudBusiness) {
            cloudBusiness = new CloudBusiness();
        }
        if (errCode == -30001 || errCode == -20003) {
            cloudBusiness.uploadCloudStorageLog(errMsg);
        }
    }

    /**
     * 重置云存储实例
     */
    private void resetCloudState() {
        // Clears days, timeline pieces, raw motion ranges and ids, but leaves the AI pieces, the
        // filtered list and the groups untouched. Clearing cloudDeviceCreated lets initCloudCamera
        // create the device again.
        cloudStorageDays.clear();
        timePieceList.clear();
        timeRangeSource.clear();
        cloudIdList.clear();
        setCurrentPlayTimestamp(0L);
        cloudDeviceCreated = false;
    }

    /**
     * Truncates the instant to local midnight in the given zone, then adds one calendar day, so a
     * day of 23 or 25 hours still lands on midnight. Example in UTC: currentMs 90,000,000 (one day
     * and one hour) truncates to 86,400,000 and returns 172,800,000.
     */
    public static long getNextDayStartMillis(long currentMs, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(new Date(currentMs));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTimeInMillis();
    }

    @Override
    public void clearTimeRangeData() {
        L.e("[CLOUD]CameraCloudModel", "clearTimeRangeData");
        timeRangeSource.clear();
        aiTimePieceList.clear();
    }

    @Override
    public void deleteSelectCloudData(boolean deleteAll, long startTime, long endTime) {
        if (null == cloudCamera) {
            return;
        }
        String timeZoneId = CameraTimeUtil.getDeviceTimeZone(getDevId()).getID();
        cloudCamera.deleteCloudVideo(getDevId(), startTime, endTime, deleteAll, CameraTimeUtil.getUtcOffset(timeZoneId), new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Any queued 2078 message, which a successful resume posts, is dropped before the
                // delete result goes out.
                CameraCloudModel.this.mHandler.removeMessages(2078);
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
            }

            @Override
            public void onError(String code, String msg) {
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2210, 1, msg));
            }
        });
    }

    @Override
    public void disablePlayCloudDataAISpeed() {
        if (null == cloudCamera) {
            return;
        }
        cloudCamera.enablePlayCloudDataAISpeed(false, 0, 0, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                aiSpeedEnabled = false;
                L.c("[CLOUD]CameraCloudModel", " disablePlayCloudDataAISpeed onSuccess");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.c("[CLOUD]CameraCloudModel", " disablePlayCloudDataAISpeed onFailure= " + errCode);
            }
        });
    }

    @Override
    public void enablePlayCloudDataAISpeed(int speedMultiple, int flag) {
        if (null == cloudCamera) {
            return;
        }

        if (ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().getBuilderInstance() != null) {
            ICameraStatEvent event = ThingIPCSdk.getCameraInstance().getBuilderInstance().getStatEvent();
            if (event != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("biz", "onAppAI");
                extra.put("type", "cloudAISpeed");
                event.sendCameraLog("be2f707090ed3537305c41b64318479d", extra);
            }
        }

        cloudCamera.enablePlayCloudDataAISpeed(true, speedMultiple, flag, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.e("[CLOUD]CameraCloudModel", " enablePlayCloudDataAISpeed onSuccess");
                aiSpeedEnabled = true;
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.c("[CLOUD]CameraCloudModel", " enablePlayCloudDataAISpeed onFailure= " + errCode);
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }

    @Override
    public void generateMonitor(Object monitor) {
        if (null == cloudCamera) {
            return;
        }
        if (monitor instanceof IRegistorIOTCListener) {
            cloudCamera.generateCloudCameraView((IRegistorIOTCListener) monitor);
        }
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return aiDetectConfig;
    }

    @Override
    public void getBannerInfo(String bizType) {

    }

    @Override
    public void getCloudStorageDayList(int type) {
        if (null == mDeviceBean) {
            return;
        }
        String timeZoneId = CameraTimeUtil.getDeviceTimeZone(getDevId()).getID();
        cloudCamera.getCloudDays(mDeviceBean.getDevId(), timeZoneId, new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> list) {
                cloudStorageDays.clear();
                for (CloudDayBean cloudDayBean : list) {
                    cloudDayBean.setTimeZoneId(timeZoneId);
                }
                cloudStorageDays.addAll(list);
                int what;
                // The code depends on both the request type and whether days came back. Type 10010
                // gives 10003 with days and 10002 without. Any other type gives 10004 with days
                // and 10005 without. An error gives 10006.
                if (!list.isEmpty()) {
                    what = type == 10010 ?
                            10003 :
                            10004;
                } else {
                    what = type == 10010 ?
                            10002 :
                            10005;
                }
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2072, 0, what));
            }

            @Override
            public void onError(String errorCode, String error) {
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2072, 1, 10006));
            }
        });
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return cloudStorageDays;
    }

    @Override
    public void getCloudStorageState() {
        if (null != cloudCamera) {
            cloudCamera.queryCloudServiceStatus(mDeviceBean.getDevId(), new IThingResultCallback<CloudStatusBean>() {
                @Override
                public void onSuccess(CloudStatusBean ipcCloudMessageBean) {
                    encryptKey = ipcCloudMessageBean.getKey();
                    CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2100, 0, ipcCloudMessageBean.getStatus()));
                }

                @Override
                public void onError(String errorCode, String error) {
                    // The server code is forwarded as the message argument. A non-numeric code is
                    // printed and reported as 10006.
                    try {
                        int value = Integer.valueOf(errorCode);
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2100, 1, value));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
                    }
                }
            });
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
        }
    }

    @Override
    public void getCloudStorageUrl(long homeId) {
        if (!TextUtils.isEmpty(cloudUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, cloudUrl));
            return;
        }
        if (null == cloudBusiness) {
            cloudBusiness = new CloudBusiness();
        }
        cloudBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeanArrayList, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeanArrayList, String apiName) {
                // Only the first entry keyed "ipc" is used. If the list holds no such entry, no
                // 2092 message is posted at all.
                if (null != urlBeanArrayList) {
                    for (CloudUrlBean cloudUrlBean : urlBeanArrayList) {
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            cloudDomain = "https://" + cloudUrlBean.getAppDomain();
                            // The query carries the instance UUID, the cloud device id, the
                            // default locale's language, the fixed service type and the given
                            // homeId.
                            String url = cloudDomain + "?instanceId=" + getUUID() + "&deviceId=" + getCloudDevId() + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + homeId;
                            cloudUrl = url;
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, url));
                            return;
                        }
                    }
                } else {
                    CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                }
            }
        });
    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {
        if (null == cloudCamera) {
            return;
        }
        cloudCamera.getCloudUrls(getDevId(), startTime, endTime, false, new IThingResultCallback<CloudUrlsBean>() {
            @Override
            public void onSuccess(CloudUrlsBean cloudUrlsBean) {
                if (null == cloudUrlsBean || null == cloudUrlsBean.getUrls()) {
                    L.b("[CLOUD]CameraCloudModel", "getCloudUrls error: result=" + cloudUrlsBean);
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (String bean : cloudUrlsBean.getUrls()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", bean);
                    jsonArray.add(jsonObject);
                }
                String resultStr = jsonArray.toJSONString();
                // The slices are at most 2000 characters long. For example, a 4,500-character
                // string goes out as [0,2000), [2000,4000) and then the tail [4000,4500), after
                // which the loop breaks.
                int outLength = resultStr.length();
                int maxLength = 2000;
                int startIndex = 0;
                int endIndex = maxLength;
                int count = 0;
                L.e("[CLOUD]CameraCloudModel", "getCloudUrls begin");
                // The count caps the loop at 100 full slices, so text longer than 200,000
                // characters stops being passed on after the hundredth slice.
                while (count < 100) {
                    if (outLength <= endIndex) {
                        L.e("[CLOUD]CameraCloudModel", "getCloudUrls data= " + resultStr.substring(startIndex, outLength));
                        break;
                    }
                    L.e("[CLOUD]CameraCloudModel", "getCloudUrls data=" + resultStr.substring(startIndex, endIndex));
                    count++;
                    startIndex = endIndex;
                    endIndex = endIndex + maxLength;
                }
                L.e("[CLOUD]CameraCloudModel", "getCloudUrls end");

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, resultStr);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getAppContext().startActivity(shareIntent);
            }

            @Override
            public void onError(String errorCode, String error) {
                L.b("[CLOUD]CameraCloudModel", "getCloudUrls error: " + error);
            }
        });
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return currentCloudDay;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return currentPlayTimestamp;
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return null;
    }

    @Override
    public String getEncryptKey() {
        return encryptKey;
    }

    @Override
    public int getLastMultiple() {
        return lastMultiple;
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        if (isReady) {
            requestingMotionDetect = true;
            cloudCamera.getMotionDetectionInfo(mDeviceBean.getDevId(), "all", startTime, endTime, motionDetectMode, -1, new IThingResultCallback<List<TimeRangeBean>>() {
                @Override
                public void onSuccess(List<TimeRangeBean> localBeans) {
                    if (localBeans == null || localBeans.isEmpty()) {
                        mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                        mHandler.sendMessage(MessageUtil.getMessage(2212, -1));
                    } else {
                        timeRangeSource.clear();
                        timeRangeSource.addAll(localBeans);
                        //构建可选的事件列表
                        buildAiEventList();
                        //根据选中的事件进行过滤
                        filterTimeRangesByAi();
                        //按时间分组
                        timeRangeGroupList = groupTimeRangesByTime(timeRangeSource);
                        mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                        mHandler.sendMessage(MessageUtil.getMessage(2212, 0));
                    }
                    requestingMotionDetect = false;
                }

                @Override
                public void onError(String errorCode, String error) {
                    // Only 2073 is posted on error; 2212 is not.
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                    requestingMotionDetect = false;
                }
            });
        } else {
            L.h("[CLOUD]CameraCloudModel", "getMotionDetectByRange, not front");
        }
    }

    @Override
    public void getMotionDetectLocalByAITag() {
        if (timeRangeSource.size() > 0) {
            filterTimeRangesByAi();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    @Override
    public void getMotionDetectLocalByDetectTag() {

    }

    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public int getMuteValue() {
        if (null == cloudCamera) {
            return 1;
        }
        muteValue = cloudCamera.getCloudMute();
        return muteValue;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return playState;
    }

    @Override
    public int getSdkProvider() {
        return sdkProviderType;
    }

    @Override
    public String getSelectedAiCodes() {
        StringBuilder aiTagCodeBuilder = new StringBuilder();
        if (null != getAIDetectConfigBean() && null != getAIDetectConfigBean().getHasEventAIItemList()) {
            for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                AIDetectEventBean firstTag = getAIDetectConfigBean().getHasEventAIItemList().get(i);
                if (firstTag.isSelected()) {
                    aiTagCodeBuilder.append(firstTag.getAiCode());
                    aiTagCodeBuilder.append(",");
                }
            }
            if (aiTagCodeBuilder.toString().length() > 0) {
                aiTagCodeBuilder.deleteCharAt(aiTagCodeBuilder.length() - 1);
            }
            return aiTagCodeBuilder.toString();
        }
        return aiTagCodeBuilder.toString();
    }

    @Override
    public void getShareControlPermission() {
        if (isShare()) {
            if (null == panelBusiness) {
                panelBusiness = new PanelBusiness();
                panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                        mHandler.sendMessage(MessageUtil.getMessage(2220, Boolean.TRUE));
                        mHandler.sendMessage(MessageUtil.getMessage(2221, Boolean.TRUE));
                        panelBusiness = null;
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                        // The panelBusiness check skips the second request if the object was
                        // cleared in the meantime. A closed feature reports true for both and
                        // keeps panelBusiness, so later calls reuse the default flags.
                        if (bizResult != null && bizResult.isOpen() && panelBusiness != null) {
                            panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> bizResult, String apiName) {
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, Boolean.TRUE));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, Boolean.TRUE));
                                    panelBusiness = null;
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> bizResult, String apiName) {
                                    if (null != bizResult) {
                                        for (SharedDeviceAuthorizedBean sharedDeviceAuthorizedBean : bizResult) {
                                            if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())) {
                                                // An authorized value of 1 grants the permission and
                                                // any other value denies it. A code that does not
                                                // appear keeps its previous flag.
                                                cloudWatchAllowed = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                            }
                                            if (TextUtils.equals(sharedDeviceAuthorizedBean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())) {
                                                cloudManageAllowed = sharedDeviceAuthorizedBean.getAuthorizedValue() == 1;
                                            }
                                        }
                                    }
                                    mHandler.sendMessage(MessageUtil.getMessage(2220, cloudWatchAllowed));
                                    mHandler.sendMessage(MessageUtil.getMessage(2221, cloudManageAllowed));
                                }
                            });
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2220, Boolean.TRUE));
                            mHandler.sendMessage(MessageUtil.getMessage(2221, Boolean.TRUE));
                        }
                    }
                });
            } else {
                // Reached while a query is still running or after one finished. In the first case
                // the replies are the current flags, which are still the defaults.
                mHandler.sendMessage(MessageUtil.getMessage(2220, cloudWatchAllowed));
                mHandler.sendMessage(MessageUtil.getMessage(2221, cloudManageAllowed));
            }
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2220, Boolean.TRUE));
            mHandler.sendMessage(MessageUtil.getMessage(2221, Boolean.TRUE));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getTimeLineInfo(long startTime, long endTime) {
        if (isReady) {
            playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            cloudCamera.getTimeLineInfo(mDeviceBean.getDevId(), startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
                @Override
                public void onSuccess(List<TimePieceBean> timePieceBeans) {
                    playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                    timePieceList.clear();
                    aiTimePieceList.clear();
                    // An empty timeline sends 2074 with a null piece and returns before
                    // waitingTimePiece is touched.
                    if (null == timePieceBeans || timePieceBeans.isEmpty()) {
                        mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                        return;
                    } else {
                        timePieceList.addAll(timePieceBeans);
                    }
                    for (TimePieceBean bean : timePieceBeans) {
                        if (null != bean.getAiDetectList() && !bean.getAiDetectList().isEmpty()) {
                            for (AITimePieceBean aiDetectListBean : bean.getAiDetectList()) {
                                int offset = aiDetectListBean.getEndTime() - aiDetectListBean.getStartTime();
                                // 72 × 60 × 60 is 259,200 seconds. A sub-piece from 100 to 400
                                // (300 s) is kept, while one whose end comes before its start is
                                // dropped.
                                if (offset >= 0 && offset < 72 * 60 * 60) {
                                    aiTimePieceList.add(aiDetectListBean);
                                }
                            }
                        }
                    }
                    // The first returned piece becomes the default start for
                    // playCloudDataWithStartTime. It is posted with 2074, followed by 2075.
                    waitingTimePiece = timePieceList.get(0);
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, timePieceList.get(0)));
                    mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                }

                @Override
                public void onError(String errorCode, String error) {
                    playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 1, -1301));
                }
            });
        } else {
            L.h("[CLOUD]CameraCloudModel", "getTimeLineInfo, not front");
        }
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return timeRangeGroupList;
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return waitingTimePiece;
    }

    @Override
    public List<AITimePieceBean> getmAITimePieceList() {

        String aiForSelectBeans = getSelectedAiCodes();
        if (!TextUtils.isEmpty(aiForSelectBeans)) {
            List<String> aiCodes = Arrays.asList(aiForSelectBeans.split(","));
            if (aiCodes.contains("all")) {
                return aiTimePieceList;
            } else {
                List<AITimePieceBean> output = new ArrayList<>();
                for (AITimePieceBean item : aiTimePieceList) {
                    if (aiCodes.contains(item.getAiCode())) {
                        output.add(item);
                    }
                }
                return output;
            }
        }
        return aiTimePieceList;


    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return timePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return filteredTimeRangeList;
    }

    @Override
    public void initCloudCamera() {
        if (cloudCamera != null && null != mDeviceBean) {
            if (!cloudDeviceCreated) {
                cloudCamera.createCloudDevice(AppUtils.getAppContext().getCacheDir().getPath(), mDeviceBean.getDevId());
                cloudDeviceCreated = true;
            }
        }
    }

    @Override
    public boolean isClickPause() {
        return clickPause;
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public boolean isPlayCloudDataAISpeed() {
        return aiSpeedEnabled;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isRequestData() {
        return false;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return requestingMotionDetect;
    }

    public boolean isShare() {
        // A missing device bean counts as not shared, so the permission flow reports both
        // permissions as granted.
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    @Override
    public boolean isSupportAov() {
        // True when the device supports any one of the three AOV recording data-point codes.
        if (cameraDeviceManager != null) {
            if (cameraDeviceManager.querySupportByDPCode("record_mode_aov_switch")
                    || cameraDeviceManager.querySupportByDPCode("record_aov_mode")
                    || cameraDeviceManager.querySupportByDPCode("record_aov_mode_customize")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cameraDeviceManager) {
            cameraDeviceManager.unregister();
            cameraDeviceManager.onDestroy();
        }
        playState = CloudVideoPlayStatus.PlayStatus.NONE;
        if (cloudCamera != null) {
            cloudCamera.deinitCloudCamera();
            cloudCamera.unRegisterSlicePlayStartListener();
        }
        if (null != cloudBusiness) {
            cloudBusiness.onDestroy();
        }
        if (null != panelBusiness) {
            panelBusiness.onDestroy();
        }
        resetCloudState();
        disposables.dispose();
    }

    @Override
    public void onDeviceDpUpdate(String dps) {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {

    }

    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceStatusChanged(boolean isOnLine) {

    }

    @Override
    public void onPause() {
        L.e("[CLOUD]CameraCloudModel", "onPause");
        isReady = false;
        if (null != cloudCamera) {
            cloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int rate, int bit, long length, long radio, long time) {

    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int nWidth, int nHeight, int nMinVolume, int nHeadSequence, long nCurTimeStamp, long nAudioPTS, long nIndex, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, nWidth, nHeight, nMinVolume, nHeadSequence, nCurTimeStamp, nAudioPTS, nIndex, camera);
        setCurrentPlayTimestamp(nCurTimeStamp);
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int len) {

    }

    @Override
    public void onResume() {
        L.e("[CLOUD]CameraCloudModel", "onResume");
        isReady = true;
        if (null != cloudCamera) {
            cloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
        if (recording) {
            stopCloudRecordLocalMP4();
        }
        if (downloading) {
            stopCloudDataDownload();
        }
    }

    @Override
    public void pausePlayCloudVideo(boolean pause) {
        if (null == cloudCamera) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.e("[CLOUD]CameraCloudModel", "pausePlayCloudVideo, playState=" + playState + ",thread=" + Thread.currentThread().getName());
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        clickPause = pause;
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE;
                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isPlay) {
        if (isReady) {
            if (waitingTimePiece == null) {
                playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                return;
            }
            if (startTime == -1 && endTime == -1) {
                startTime = waitingTimePiece.getStartTime();
            }
            //结束时间取开始时间当天的最后一秒
            TimeZone timeZone = CameraTimeUtil.getDeviceTimeZone(getDevId());
            // Example in UTC: startTime 90,000 s gives a next midnight of 172,800,000 ms, so
            // tempEndTime is 172,799 s.
            long nextTime = getNextDayStartMillis(startTime * 1000L, timeZone);
            int tempEndTime = (int) (nextTime / 1000L) - 1;
            L.e("[CLOUD]CameraCloudModel", "playCloudDataWithStartTime,startTime=" + startTime + ",tempEndTime=" + tempEndTime);
            if (null == cloudCamera)
                return;
            // A copy is taken because startTime may have been reassigned above, and the anonymous
            // class below can capture only effectively final locals.
            int playStart = startTime;
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) {
                    playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                    // The first callback reports whether playback started, and the second fires
                    // when playback ends. Both failure paths upload the SDK's play error response
                    // for the two logged codes.
                    cloudCamera.playCloudDataWithStartTime(playStart, tempEndTime, isPlay, new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                            playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                            // The message carries waitingTimePiece as it is when the callback
                            // runs, not the start time that was requested.
                            mHandler.sendMessage(MessageUtil.getMessage(2076, 0, waitingTimePiece));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                            reportStorageError(errCode, cloudCamera.getPlayErrorResponse());
                            playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                            mHandler.sendMessage(MessageUtil.getMessage(2076, 1, errCode));
                        }
                    }, new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                            playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                            mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                            reportStorageError(errCode, cloudCamera.getPlayErrorResponse());
                            playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                            mHandler.sendMessage(MessageUtil.getMessage(2079, 1, errCode));
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread())
                    .subscribe();
        } else {
            L.h("[CLOUD]CameraCloudModel", "playCloudDataWithStartTime, not front");
        }
    }

    @Override
    public void queryAITagList() {
        if (null == cloudCamera) {
            return;
        }
        cloudCamera.queryAIDetectConfig(getDevId(), new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onSuccess(AIDetectConfigBean aiDetectConfigBean) {
                sortAiItemList(aiDetectConfigBean);
                aiDetectConfig.setAiDevice(aiDetectConfigBean.isAiDevice());
                aiDetectConfig.setSwitchState(aiDetectConfigBean.getSwitchState());
                aiDetectConfig.setAiItemList(aiDetectConfigBean.getAiItemList());
                aiDetectConfig.setSupportCustomCode(aiDetectConfigBean.isSupportCustomCode());
                mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                L.b("[CLOUD]CameraCloudModel", "queryAITagList success");
            }

            @Override
            public void onError(String errorCode, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2224, 0));
                L.b("[CLOUD]CameraCloudModel", "queryAITagList error: " + errorCode + "msg" + error);
            }
        });
    }

    @Override
    public void resumePlayCloudVideo() {
        if (null == cloudCamera) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                L.e("[CLOUD]CameraCloudModel", "resumePlayCloudVideo, playState=" + playState + ",thread=" + Thread.currentThread().getName());
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                        mHandler.sendMessage(MessageUtil.getMessage(2078, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean bean) {
        currentCloudDay = bean;
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (bean.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public void setCurrentPlayTimestamp(long timestamp) {
        this.currentPlayTimestamp = timestamp;
    }

    @Override
    public void setMuteValue(int muteValue) {
        if (null == cloudCamera) {
            return;
        }
        cloudCamera.setCloudMute(muteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                CameraCloudModel.this.muteValue = Integer.parseInt(data);
                // Here muteValue names the method parameter, which shadows the field, so the
                // message carries the requested value rather than the parsed one.
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        if (null != cloudCamera) {
            cloudCamera.setCloudMute(1, null);
        }
    }

    @Override
    public void setPlayCloudDataSpeed(int multiple) {
        if (null == cloudCamera) {
            return;
        }
        cloudCamera.setPlayCloudDataSpeed(multiple, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                L.c("[CLOUD]CameraCloudModel", " setPlayCloudDataSpeed  onSuccess");
                lastMultiple = multiple;
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                L.c("[CLOUD]CameraCloudModel", " setPlayCloudDataSpeed  onFailure= " + errCode);
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }

    @Override
    public void setRequestData(boolean requestData) {
        // do nothing
    }

    @Override
    public void setResumeMute() {
        if (null != cloudCamera) {
            cloudCamera.setCloudMute(muteValue, null);
        }
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean bean) {
        waitingTimePiece = bean;
    }

    @Override
    public void snapshot() {
        if (null == cloudCamera) {
            return;
        }
        String path = IPCCameraUtils.getSnapshotDir(getDevId());
        cloudCamera.snapshot(path, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        L.b("[CLOUD]CameraCloudModel", "snapshotSilence enter");
        String path = IPCCameraUtils.getSnapshotDir(getDevId());
        IPCSnapshotConfig ipcSnapshotConfig = new IPCSnapshotConfig();
        ipcSnapshotConfig.setDictionary(path);
        ipcSnapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        cloudCamera.snapshotWithConfig(ipcSnapshotConfig, operationDelegateCallBack);
    }

    @Override
    public void startCloudDataDownload(long start, long end) {
        if (cloudCamera == null) {
            return;
        }
        String pathName = IPCCameraUtils.getDownloadPath(getDevId());
        String filePathNameTmp = "download_" + System.currentTimeMillis();
        cloudCamera.startCloudDataDownload(start, end, pathName, filePathNameTmp,
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                        L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload onSuccess");
                        downloading = true;
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                        L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload onFailure= " + errCode);
                        downloading = false;
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errCode));
                    }
                },
                new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int percent, Object sdk) {
                        L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload onProgress= " + percent);
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2201, 0, percent));
                    }
                },
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                        // The finish callback counts as completed only when requestId is 0. Any
                        // other value is just passed to L.c, and downloading stays true.
                        if (requestId == 0) {
                            L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload Finished onSuccess");
                            downloading = false;
                            CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2202, 0, data));
                        } else {
                            L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload Finished errCode=" + requestId + " data=" + data);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                        L.c("[CLOUD]CameraCloudModel", " startCloudDataDownload Finished onFailure= " + errCode);
                        downloading = false;
                        CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errCode));
                    }
                });
    }

    @Override
    public void startCloudRecordLocalMP4() {
        if (cloudCamera == null) {
            return;
        }
        String path = IPCCameraUtils.getRecordDir(getDevId());
        String fileName = String.valueOf(System.currentTimeMillis());
        cloudCamera.startRecordLocalMp4(path, fileName, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopCloudDataDownload() {
        if (cloudCamera == null) {
            return;
        }
        cloudCamera.stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object sdk) {
                L.c("[CLOUD]CameraCloudModel", " stopCloudDataDownload Finished onSuccess");
                downloading = false;
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object sdk) {
                L.c("[CLOUD]CameraCloudModel", " stopCloudDataDownload Finished onFailure= " + errCode);
                downloading = false;
                CameraCloudModel.this.mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (cloudCamera == null) {
            return;
        }
        cloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public void stopPlayCloudVideo() {
        if (null == cloudCamera) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if (null == cloudCamera) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void switchMuteValue() {
        setMuteValue(muteValue == 1 ? 0 : 1);
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
    }


    /**
     * Collects each distinct aiCode across all raw ranges, in first-seen order, into fresh tag
     * beans with icon and description. For example, ranges with codes [a, b] and [b, c] give a, b,
     * c. The result replaces the has-event list, so earlier selection state on the old beans is
     * not kept.
     */
    protected void buildAiEventList() {
        List<String> cache = new ArrayList<>();
        List<AIDetectEventBean> aiTags = new ArrayList<>();

        for (TimeRangeBean bean : timeRangeSource) {
            if (null != bean.getAiDetectList() && bean.getAiDetectList().size() != 0) {
                for (AIEventBean aiDetect : bean.getAiDetectList()) {
                    if (!cache.contains(aiDetect.getAiCode())) {
                        cache.add(aiDetect.getAiCode());
                        AIDetectEventBean detectEventBean = new AIDetectEventBean();
                        detectEventBean.setAiCode(aiDetect.getAiCode());
                        detectEventBean.setAiCodeIcon(aiDetect.getAiCodeIcon());
                        detectEventBean.setAiCodeDesc(aiDetect.getAiCodeDesc());
                        aiTags.add(detectEventBean);
                    }
                }
            }
        }
        getAIDetectConfigBean().setHasEventAIItemList(aiTags);
    }

    /**
     * Rebuilds the filtered list in place from the raw ranges. An empty selection, or "all" as the
     * only selected code, keeps every range. Otherwise a range is kept when any of its events
     * carries a selected code, and ranges without events are dropped.
     */
    protected void filterTimeRangesByAi() {
        String aiForSelectBeans = getSelectedAiCodes();
        String[] aiCodes = aiForSelectBeans.split(",");
        filteredTimeRangeList.clear();

        if (TextUtils.isEmpty(aiForSelectBeans)) {
            filteredTimeRangeList.addAll(timeRangeSource);
        } else {
            // "all" counts as everything only when it is the sole code; in a mix such as "all,a"
            // it is matched like any other code.
            if (aiCodes.length == 1 && "all".equals(aiCodes[0])) {
                //如果只选了"全部", 加入所有事件
                filteredTimeRangeList.addAll(timeRangeSource);
            } else {
                //加入有指定事件的事件段
                List<String> aiCodeList = Arrays.asList(aiCodes);
                for (TimeRangeBean bean : timeRangeSource) {
                    if (null != bean.getAiDetectList() && bean.getAiDetectList().size() != 0) {
                        for (AIEventBean item : bean.getAiDetectList()) {
                            if (aiCodeList.contains(item.getAiCode())) {
                                //如果有任意一个选中的事件, 就将这个事件段加入
                                filteredTimeRangeList.add(bean);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 按开始时间格式化后的字符串分组
     *
     * @return 分组后的数据
     */
    protected List<CloudTimeRangeGroupBean> groupTimeRangesByTime(List<TimeRangeBean> list) {
        // The LinkedHashMap keeps groups in the order their keys first appear, so the output
        // follows the input order.
        Map<String, CloudTimeRangeGroupBean> timeRangeGroups = new LinkedHashMap<>();

        String devId = getDevId();
        for (int i = 0; i < list.size(); i++) {
            TimeRangeBean bean = list.get(i);
            // The key comes from the range's start time in milliseconds for the device. Ranges
            // giving the same key share one group.
            String key = CameraTimeUtil.getHourKey(bean.getStartTime() * 1000L, devId);

            if (timeRangeGroups.containsKey(key)) {
                CloudTimeRangeGroupBean oldValue = timeRangeGroups.get(key);
                oldValue.putTimeRange(bean);
            } else {
                // A new group takes its start time from the first range that produced its key.
                CloudTimeRangeGroupBean newGroup = new CloudTimeRangeGroupBean(key, bean.getStartTime(), new LinkedList<>());
                newGroup.putTimeRange(bean);
                timeRangeGroups.put(key, newGroup);
            }
        }

        L.e("[CLOUD]CameraCloudModel", "getTimeRangeGroups: keys=" + timeRangeGroups.keySet());
        // Returns a new list, so later changes to the map do not reach callers.
        return new LinkedList<>(timeRangeGroups.values());
    }

    /**
     * Posts 2111 for the first frame. When the width, height or codec differs from the last frame
     * while a local recording runs, it posts 2029 and stops the recording. A null frame info is
     * ignored after the base class has handled it.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object userContext) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, userContext);
        if (frameInfo == null) {
            return;
        }
        if (frameInfo.isFirstFrame()) {
            mHandler.sendMessage(MessageUtil.getMessage(2111));
        }
        // The stored values start at 0, so the first frame always updates them. A recording
        // already running at that point is therefore stopped too.
        if (lastWidth != frameInfo.nWidth || lastHeight != frameInfo.nHeight || lastCodecId != frameInfo.codecId) {
            lastWidth = frameInfo.nWidth;
            lastHeight = frameInfo.nHeight;
            lastCodecId = frameInfo.codecId;
            if (recording) {
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                stopCloudRecordLocalMP4();
            }
        }
    }
}
