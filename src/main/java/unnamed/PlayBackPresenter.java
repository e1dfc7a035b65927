package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The black panel's SD-card playback presenter: the newest playback presenter
 * ({@link PlayBackPanelPresenter}, over the camera's playback model) under the older page's names,
 * keeping the page's orientation and its selection of a stretch to download.
 */
public class PlayBackPresenter extends PlayBackPanelPresenter implements IPlayBackPresenter {

    private boolean portrait = true;
    private boolean selectMode;

    public PlayBackPresenter(String devId) {
        super(devId);
    }

    @Override
    public String getDeviceId() {
        return b;
    }

    @Override
    public boolean isDeviceAvailable() {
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
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        portrait = !landscape;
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
        startVideoRecord(context.getApplicationContext(), RotateUtil.getRotation(0, b), IPCCameraUtils.getRecordPath(b),
                String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void stopRecord(boolean isSubmitTask) {
        stopRecordVideo(isSubmitTask);
    }

    @Override
    public void snapshot(Context context) {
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
}
