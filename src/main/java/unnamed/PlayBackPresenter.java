/*
 * Adapts a playback panel presenter to an older presenter interface. Each older method forwards to
 * one matching method of the base. onCreate replaces the attached view with an inner adapter that
 * passes the base's view callbacks on to the older page. The orientation and select-mode flags
 * live here, and the adapter reads the same orientation field. onCreate must run after the page is
 * set as mIView and before the base starts, so that the base only ever talks to the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The black panel's SD-card playback presenter: the newest playback presenter
 * ({@link PlayBackPanelPresenter}, over the camera's playback model) under the older page's names,
 * keeping the page's orientation and its selection of a stretch to download. The older page (the
 * older {@link com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView}) hears the newest view's
 * answers under its names.
 */
public class PlayBackPresenter extends PlayBackPanelPresenter implements IPlayBackPresenter {

    /**
     * Starts as portrait until a configuration change says otherwise; both the presenter's and the
     * adapter's isPortrait read it.
     */
    private boolean portrait = true;
    /**
     * Only stored and read back through setSelectMode and isSelectMode; nothing else here acts on
     * it.
     */
    private boolean selectMode;
    /**
     * Stays null when the attached view is not the older page type; turned() then only records the
     * orientation.
     */
    private com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView olderView;

    public PlayBackPresenter(String devId) {
        super(devId);
    }

    /**
     * The page is attached as its view before the presenter starts: the older page hears the newest
     * view's answers through {@link OlderView}.
     */
    @Override
    public void onCreate() {
        // The swap happens before super.onCreate(), so everything the base does at start already
        // goes through the adapter. When the view is not the older page, mIView is left untouched.
        Object view = mIView;
        if (view instanceof com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView) {
            olderView = (com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView) view;
            mIView = new OlderView(olderView);
        }
        super.onCreate();
    }

    @Override
    public String getDeviceId() {
        return b;
    }

    @Override
    public boolean isDeviceAvailable() {
        // Availability here is whatever the base reports from isCameraInit.
        return isCameraInit();
    }

    @Override
    public String initPlayback(int startTime, boolean destroyCamera) {
        return initStartTime(startTime, destroyCamera);
    }

    @Override
    public boolean isConnecting() {
        return isReconnect();
    }

    @Override
    public boolean isBusy() {
        return isInBusy();
    }

    @Override
    public boolean isPortrait() {
        return portrait;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including undefined or square, counts as portrait.
        turned(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        // Lets the page force an orientation without a real configuration change; it takes the
        // same path as onConfigurationChanged.
        turned(!landscape);
    }

    private void turned(boolean portrait) {
        this.portrait = portrait;
        if (olderView != null) {
            // The new orientation goes to the older page's updateMuteState; nothing is sent when
            // no older page is attached.
            olderView.updateMuteState(portrait);
        }
    }

    @Override
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void queryRecordDaysByMonth(boolean showCalendar, int year, int month) {
        getPlayBackCalendarDataFromMonth(showCalendar, year, month);
    }

    @Override
    public void queryRecordsByDay(String day, boolean keepCloudMode) {
        startPlayBack(day, keepCloudMode);
    }

    @Override
    public void playTimePiece(@NonNull TimePieceBean timePiece) {
        startPlayVideo(timePiece);
    }

    @Override
    public void playOrPause() {
        // Always passes false to the base's pause-or-resume toggle.
        playBackPauseOrResume(false);
    }

    @Override
    public void retryConnect() {
        retryPlay();
    }

    @Override
    public void toggleMute() {
        switchMute();
    }

    @Override
    public void switchPlaySpeed() {
        switchPlayBackSpeed();
    }

    /** Records into the camera's record folder, the file named by the time it starts. */
    @Override
    public void startRecord(Context context) {
        // Uses the application context, so a running recording does not keep the page's context.
        // The rotation comes from RotateUtil with 0 as the starting angle. The file name is the
        // current time in milliseconds as a decimal string, for example a 13-digit number.
        startVideoRecord(context.getApplicationContext(), RotateUtil.getRotation(0, b), IPCCameraUtils.getRecordPath(b),
                String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void stopRecord(boolean isSubmitTask) {
        stopRecordVideo(isSubmitTask);
    }

    @Override
    public void snapshot(Context context) {
        // Uses the same rotation as startRecord and writes to the device's snapshot folder instead
        // of the record folder.
        snapshot(context, RotateUtil.getRotation(0, b), IPCCameraUtils.getSnapshotPath(b));
    }

    @Override
    public void cancelDownload() {
        stopDownLoad();
    }

    @Override
    public void deleteRecordsOfDay() {
        deleteCurrentDayData();
    }

    @Override
    public void formatSDCard() {
        formatSdCard();
    }

    /** The newest playback view's answers, told to the older page in its names. */
    private final class OlderView implements IPlayBackView {
        /**
         * The older page that receives every forwarded callback; it is set once in the
         * constructor.
         */
        private final com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView page;

        OlderView(com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView page) {
            this.page = page;
        }

        /**
         * This callback, and each one below with an empty body, has no counterpart on the older
         * page and is dropped.
         */
        @Override
        public void hasBuycloudStorage(boolean hasBuy) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void isAOVRecord(boolean isAov) {
        }

        @Override
        public boolean isActivityFinishing() {
            // Only a page that is an Activity can report finishing; any other page counts as not
            // finishing.
            return page instanceof Activity && ((Activity) page).isFinishing();
        }

        @Override
        public void noShareControl() {
        }

        @Override
        public void onBannerInfoFail(CameraCloudBannerBean bean) {
        }

        @Override
        public void onBannerInfoSuccess(CameraCloudBannerBean bean) {
        }

        @Override
        public String onDeleteDataResult(boolean isSuccess) {
            // The older page's tip text for the result is handed back to the base as this
            // callback's return value.
            return page.getRecordTip(isSuccess);
        }

        @Override
        public void onDevSleepStatus(boolean sleeping) {
            // The sleep flag goes unchanged to the page's setFullScreen.
            page.setFullScreen(sleeping);
        }

        @Override
        public void onDeviceOnlineStatus(CameraDevOnlineStatus status) {
            page.updateOnlineStatus(status);
        }

        @Override
        public void onDownLoadResult(PlayBackDownLoadStatus playBackDownLoadStatus) {
            page.updateDownloadStatus(playBackDownLoadStatus);
        }

        @Override
        public void onHasControlPermission(boolean hasPermission) {
        }

        @Override
        public void onHasWatchPermission(boolean hasPermission) {
        }

        @Override
        public void onMaxScaleFactor(float maxScaleFactor) {
            page.updateScaleFactor(maxScaleFactor);
        }

        @Override
        public void onMuteStatus(boolean success, boolean mute) {
            // The mute result and state reach the page through updateRecordState with the same two
            // booleans.
            page.updateRecordState(success, mute);
        }

        @Override
        public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dayMap) {
            page.showRecordDates(dayMap);
        }

        @Override
        public void onPlayBackDateList(List<PlayBackDateBean> playDates) {
            page.updateDaysList(playDates);
        }

        @Override
        public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
            page.updatePlaySpeed(playVideoSpeed);
        }

        @Override
        public void onPlayVideoStatus(VideoPlayStatus videoPlayStatus) {
            page.updatePlayStatus(videoPlayStatus);
        }

        @Override
        public void onRecVideoFirstFrame() {
        }

        @Override
        public void onRecVideoFrameInfo(boolean hasTime, long curUTCTime) {
            page.updateProgress(hasTime, curUTCTime);
        }

        @Override
        public void onRecordStatus(PlayBackRecordStatus recordStatus) {
            page.onRecordStatus(recordStatus);
        }

        @Override
        public void onSdcardFormat(boolean success, String msg) {
            // The end of a format reaches the page as onLoadResult, with the success flag and
            // message passed through.
            page.onLoadResult(success, msg);
        }

        @Override
        public void onSdcardFormatPercent(boolean success, int percent) {
            // Format progress reaches the page through onSdCardState, percent unchanged.
            page.onSdCardState(success, percent);
        }

        @Override
        public void onShowEmptyPage() {
        }

        @Override
        public void onSnapShootResult(boolean success, String file) {
            // Both the success flag and the file path go to showErrorMsg, whichever way the
            // snapshot ended.
            page.showErrorMsg(success, file);
        }

        @Override
        public void onSupportEventInfo(boolean display, ArrayList<PlayBackSupportEventBean> eventBeans) {
        }

        @Override
        public void onWakeUpDev(boolean isAwake) {
            // The awake flag goes to showLoading, so the page decides what loading means for each
            // value.
            page.showLoading(isAwake);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public boolean isPortrait() {
            // Reads the outer presenter's field, so the base sees the orientation last set by
            // turned().
            return portrait;
        }
    }
}
