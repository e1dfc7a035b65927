/*
 * Declares the presenter between an ICameraCloudView and an ICameraCloudModel for cloud-storage
 * playback. attachMV binds the two. Many methods share names with model methods, such as
 * getCloudUrls, getEncryptKey, onPause and isDownloading, while others are named after view
 * actions such as videoViewClick, snapshotClick and handleRecordClick. The type parameter P is the
 * key type of the AI tag filter maps, while detect-tag filters are keyed by DetectEventBean.
 * Deletion reports through CloudDeleteStatus.IDeleteStatusListener, and panel customization comes
 * from the ICameraStorageCustomListener passed to setCustomListener.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

public interface ICameraCloudPresenter<V extends ICameraCloudView,M extends ICameraCloudModel,P>  {
    // MV 绑定
    public void attachMV(@NonNull V view, @NonNull M model);

    void onPause();
    void onResume();

    // getter
    List<TimeRangeBean> getTimeRangeList();
    CloudDayBean getCurrentCloudBean();
    void selectCloudDay(CloudDayBean day);
    void playByTimeRangeData(TimeRangeBean bean);
    void playByTimePieceData(TimePieceBean bean);
    long getCurrentPlayTimestamp();
    void videoViewClick(boolean isPlay);
    void snapshotClick();
    void handleRecordClick();
    void pauseVideo();
    void retry();
    void resumeVideo();
    void switchMuteValue();

    void loadData();

    void queryAITagList();

    /**
     * Takes the whole selection map at once, whereas the aiTagItemClick overloads handle one tag,
     * either alone or together with the map and an isOpenAll flag.
     */
    void aiTagFilter(Map<P,Boolean> selectedMap);
    void detectTagItemClick(boolean isOpenAll, DetectEventBean tagName, Map<DetectEventBean, Boolean> detectTags);
    // ai筛选列表
    void aiTagItemClick(boolean isOpenAll, AIDetectEventBean tagBean, Map<P, Boolean> detectTags);
    void aiTagItemClick(AIDetectEventBean tagBean);
    void detectTagFilter(Map<DetectEventBean, Boolean> selectedMap);

    /**
     * 开启ai倍速播放
     */
    void enablePlayCloudDataAISpeed(int multiplier,int frameInterval);

    /**
     * 关闭ai倍速播放
     */
    void disablePlayCloudDataAISpeed();
    /**
     * 是否正在ai倍速播放
     */
    boolean isPlayCloudDataAISpeed();

    /**
     * Two overloads: one takes no speed argument and one takes a multiplier, unlike the model's
     * setPlayCloudDataSpeed(int speed).
     */
    void setPlayCloudDataSpeed();

    void setPlayCloudDataSpeed(int multiplier);

    void setTimeRangeBeanStartTime(int position);

    void generateMonitor(Object browser);

    void setRequestData(boolean isRequestData);

    boolean isDPSupportByCode(String dpStr);

    void getCloudUrls(long start, long end);

    void getCloudStorageUrl(long timestamp);

    String getEncryptKey();

    void onDestroy();

    void setCustomListener(@NonNull ICameraStorageCustomListener customListener);

    void pauseOrResumeVideo();

    void tryPlayCloudDataFromBackground();

    String getDevId();

    void stopCloudRecordLocalMP4();
    @NonNull
    SafeHandler getHandler();

    @NonNull
    ICameraStorageCustomListener getCloudCustomListener();

    boolean isSupportAISpeed();

    boolean isSupportAov();
    void snapshotSilence(OperationDelegateCallBack callBack);

    void queryBannerInfo(String anchorId);
    boolean getMotionSwitch();
    DetectConfigBean getDetectConfigBean();

    /**
     * 跳转AI侦测页面
     */

    void goAIDetectConfig(long videoCurrentPosition);
    String getSelectedAiCodes();

    boolean isDoorLockBizType();

    AIDetectConfigBean getAIDetectConfigBean();
    void setBizType(String bizType);

    void getSelectDayNoCloudData();

    void getShareControlPermission();

    /**
     * 开始下载云视频
     */
    void startCloudDataDownload(long start, long end);

    /**
     * Named cancelDownload here, while startCloudDataDownload keeps the model's name.
     */
    void cancelDownload();
    int getSdkProvider();

    int getLastMultiple();

    /**
     * deleteToday takes no time range, while deleteSelect takes start and end times; both report
     * through the same listener type.
     */
    void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener);

    void deleteSelect(long deleteStartTime, long deleteEndTime, CloudDeleteStatus.IDeleteStatusListener listener);

    List<CloudDayBean> getCloudDays();
    boolean isDownloading();
    boolean isRecording();
    boolean isRequestMotionDetect();
    boolean isRequestData();
    /**
     * hasWatchPermission and getPermission are separate boolean checks that sit alongside
     * getShareControlPermission, which returns nothing.
     */
    boolean hasWatchPermission();
    boolean getPermission();

    CloudVideoPlayStatus.PlayStatus getPlayState();
}
