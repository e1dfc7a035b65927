package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.panel.model.CameraPanelModel;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The white camera panel's presenter (route camera_panel): it drives the built camera panel model
 * (connect, preview, mute, clarity, talk, PTZ) and answers with the page's view calls. The model's
 * results come back as messages: 2033 connect, 2041 preview, 2054 clarity, 2024 mute.
 */
public class CameraPanelPresenter extends BasePresenter implements FakeConfigurator {
    private final ITYCameraPanelView view;
    private final String devId;
    private CameraPanelModel model;
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;
    private boolean paused;
    private boolean videoShifting;
    private boolean toolBarShown = true;
    /** The playback day, month 1-12. */
    private final Calendar day = Calendar.getInstance();

    public CameraPanelPresenter(Context context, String devId, ITYCameraPanelView view) {
        super(context);
        this.view = view;
        this.devId = devId;
        this.model = new CameraPanelModel(context, mHandler, devId);
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public boolean checkCameraInit() {
        return model.isCameraReady();
    }

    public boolean isSupportPTZ() {
        return model.isSupportPTZ();
    }

    public boolean isDeviceOffline() {
        return !model.isOnline();
    }

    public ICameraP2P.PLAYMODE playMode() {
        return playMode;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVideoShifting() {
        return videoShifting;
    }

    /** An offline camera shows the offline note; an online one is connected and previewed. */
    public void checkDeviceOnline() {
        if (isDeviceOffline()) {
            view.noDeviceOnline();
            return;
        }
        view.showDeviceName(model.getDeviceName());
        view.showLoading();
        model.connect();
    }

    public void retryLoad() {
        checkDeviceOnline();
    }

    public void generateMonitor(Object monitor) {
        model.generateMonitor(monitor);
    }

    public void displayWifi() {
        model.requestWifiSignal();
    }

    public void videoViewClick() {
        toolBarShown = !toolBarShown;
        view.screenToolBarShow(toolBarShown);
    }

    public void startCameraMove(PTZDirection direction) {
        if (direction != null) {
            model.startPtz(direction);
        }
    }

    public void stopCameraMove() {
        model.stopPtz();
    }

    public void onPlayToggle() {
        if (model.isPlaying()) {
            model.stopPlay();
            paused = true;
            view.updatePlayUIStatus(false);
        } else {
            paused = false;
            model.startPreview();
        }
    }

    public void setMuteValue() {
        model.setMuteValue(playMode);
    }

    /** Switches between HD (4) and standard (2). */
    public void setVideoClarity() {
        model.setVideoClarity(model.getVideoClarity() == 4 ? 2 : 4);
    }

    public void talkBackClick() {
        if (model.isTalking()) {
            model.stopTalk();
        } else {
            model.startTalk();
        }
    }

    // ---- playback: the day and month the page's calendar and timebar ask for ----

    public void selectDay(int year, int month, int dayOfMonth) {
        day.set(year, month - 1, dayOfMonth);
        playMode = ICameraP2P.PLAYMODE.PLAYBACK;
        model.setPlayMode(playMode);
        view.updateModeView(playMode.getValue());
        view.setCurrentDay(year, month, dayOfMonth);
        view.showDate(String.format(Locale.US, "%04d-%02d-%02d", year, month, dayOfMonth));
    }

    public void previousDay() {
        shiftDay(-1);
    }

    public void nextDay() {
        shiftDay(1);
    }

    private void shiftDay(int days) {
        day.add(Calendar.DAY_OF_MONTH, days);
        selectDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    public void switchMonth(int year, int month, boolean previous) {
        loadMonthRecords(year, month);
    }

    /** The camera's own record days (its SD card) come through the SDK; none is known here yet. */
    public void loadMonthRecords(int year, int month) {
        view.updateBackDataList(new java.util.HashMap<>());
    }

    public void pauseForSeek() {
        videoShifting = true;
    }

    public void resumeAfterSeek() {
        videoShifting = false;
    }

    public void backVideoSeek(TimePieceBean piece) {
        videoShifting = false;
    }

    /** Leaves playback for the live view. */
    public void confirmVideoShift() {
        videoShifting = false;
        playMode = ICameraP2P.PLAYMODE.LIVE;
        model.setPlayMode(playMode);
        view.updateModeView(playMode.getValue());
        model.startPreview();
    }

    public void formatSDcard() {
        view.showLoading();
    }

    /**
     * The page's layout follows the orientation (its setTalkState: true is the portrait layout, false the full screen
     * video); in landscape the full-screen bars show.
     */
    public void onConfigurationChanged(Configuration configuration) {
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        view.setTalkState(!landscape);
        if (landscape) {
            view.screenToolBarShow(true);
        }
    }

    /** A pad turns the page without turning the screen: the same path as a real rotation. */
    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(configuration);
    }

    public void onResume() {
        if (!isDeviceOffline() && !model.isPlaying()) {
            model.connect();
        }
    }

    public void onPause() {
        if (model.isPlaying()) {
            model.stopPlay();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033:
                if (msg.arg1 == 0) {
                    model.startPreview();
                } else {
                    view.hideLoading();
                    view.showError(msg.arg1, null);
                }
                break;
            case 2041:
                view.hideLoading();
                view.updatePlayUIStatus(msg.arg1 == 0);
                if (msg.arg1 == 0) {
                    view.setClarityView(model.getVideoClarity());
                }
                break;
            case 2054:
                if (msg.arg1 == 0) {
                    view.setClarityView(model.getVideoClarity());
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        // The control board's model drives the older SDK's camera, which stays cached until the panel lets it go.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        super.onDestroy();
    }
}
