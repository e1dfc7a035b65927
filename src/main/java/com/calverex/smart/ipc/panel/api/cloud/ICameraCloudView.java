/*
 * Each method hands the screen one result or state change from a presenter. Status beans cover
 * play, download, record and delete, time pieces feed the timeline ruler, and day and time-range
 * lists fill the lists. Booleans report success or permission. updateAITag and updateDetectTag
 * each come both with and without their config bean.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.List;

/**
 * The cloud storage screen as its presenters drive it (the cloud activity and the storage
 * fragment implement it).
 */
public interface ICameraCloudView {

    void onVideoPlayStatus(CloudVideoPlayStatus videoPlayStatus);

    void showNoCloudDataView(int errorCode);

    void onDownLoadStatus(CloudDownLoadStatus downLoadStatus);

    /**
     * Takes the recorded time pieces along with the timestamp now playing.
     */
    void updateTimerRuler(List<TimePieceBean> timePieceList, long currentPlayTimeStamp);

    void updateAITimerRuler(List<AITimePieceBean> aiTimePieceList);

    void onRecordStatus(CloudRecordStatus recordStatus);

    void loadingDialog(boolean isShow);

    /**
     * Carries both the flat time ranges and their grouped form, plus an encryption key string.
     */
    void updateTimeRangeListView(List<TimeRangeBean> timeRangeList, List<CloudTimeRangeGroupBean> timeRangeGroupList,
                                 String encryptKey);

    void updateAITag(AIDetectConfigBean aiDetectConfigBean);

    void updateAITag();

    void onViewFrameInfo(boolean isSuccess, long timestamp, boolean updateTime);

    /**
     * Reports success, whether the capture is a video, and the file's path.
     */
    void onSnapShotResult(boolean isSuccess, boolean isVideo, String filePath);

    void updateDetectTag(DetectConfigBean detectBean);

    void updateDetectTag();

    void onSpeedPlay(boolean isSuccess, int speed);

    void onMuteStatus(boolean isSuccess, int muteStatus);

    /**
     * Takes one of the CloudDeleteStatus.DeleteStatus values together with a message.
     */
    void onDeleteStatus(CloudDeleteStatus.DeleteStatus deleteStatus, String msg);

    void onCloudStorageUrl(boolean isSuccess, String url);

    void onBannerInfo(CameraCloudBannerBean cameraCloudBannerBean);

    /**
     * Takes the whole day list, the selected day and the position to scroll the list to.
     */
    void updateDayListView(int scrollPosition, CloudDayBean selectedCloudDay, List<CloudDayBean> cloudDays);

    void showNoPermission();

    void showAICloudDialog(String timeDesc);

    void setAISwitchState(int state);

    void onVideoViewClick(boolean isPortrait, boolean isFullScreen, boolean clickState);

    void onRecordType(int recordType);

    void onRecVideoFirstFrame();

    void onHasWatchPermission(boolean hasPermission);

    void onHasControlPermission(boolean hasPermission);

    /**
     * Takes whether a preview plays, a time zone, the current day and a thumbnail URL.
     */
    void showPlayPreviewBubble(boolean isPreviewPlay, int timeZone, String currentDay, String thumbUrl);
}
