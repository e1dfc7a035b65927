package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The SD card page's controls: the storage pages' control bar, tool bar, timeline and day buttons
 * (ViewVisibilityAssistBase), with the playback's state on them: playing or paused, mute, speed,
 * the playing time, whether the day has recordings, and the tabs shown above the video.
 */
public class PlaybackViewVisibilityAssist extends ViewVisibilityAssistBase {

    private final IPlayBackPresenter presenter;
    private boolean playing;
    private boolean controllerEnabled;
    private boolean playControlEnabled;
    private boolean hasRecord;
    private boolean showTabs;
    private boolean supportPickup;
    private boolean aovRecord;
    private boolean osdCenter;
    private String currentTime;

    public PlaybackViewVisibilityAssist(Activity activity, View rootView, @NonNull IStorageListener listener,
                                        @NonNull ViewClickListener clickListener, IPlayBackPresenter presenter) {
        super(activity, rootView, listener, clickListener, "[PLAYBACK]");
        this.presenter = presenter;
        initViews();
        initQuickPlay(presenter.getQuickPlayConfig() != null && presenter.getQuickPlayConfig().isSupport());
    }

    @Override
    protected void onControllerVisibilityChanged(boolean visible) {
    }

    @Override
    protected boolean isFullScreenSupported() {
        return presenter.getCustomListener() == null || presenter.getCustomListener().isSupportFullScreen();
    }

    @Override
    protected boolean isPortraitFullScreenSupported() {
        return isFullScreenSupported();
    }

    public void initOrientation(boolean portrait, boolean fullScreen) {
        this.portrait = portrait;
        setVerticalFullScreen(fullScreen);
        updateViewState();
    }

    public void onOrientationChanged(boolean portrait) {
        this.portrait = portrait;
        updateViewState();
    }

    public boolean isFullScreen() {
        return !portrait || isVerticalFullScreen();
    }

    public boolean isShowTabs() {
        return showTabs;
    }

    public void setShowTabs(boolean showTabs) {
        this.showTabs = showTabs;
    }

    /** The tabs above the video were shown or hidden: the video takes the room they leave (vertical full screen). */
    public void onTabsToggled(boolean animate) {
        setVerticalFullScreen(!showTabs);
        updateViewState();
    }

    public boolean isControlBarShowing() {
        return isToolBarVisible();
    }

    public void showControlBar(boolean show, boolean autoHide) {
        setToolBarVisible(show, autoHide);
    }

    public void updateControlBar(boolean show, boolean autoHide, boolean toolBarOnly) {
        updateToolBar(show, autoHide, toolBarOnly);
    }

    public void setPlayState(boolean playing) {
        this.playing = playing;
    }

    public void refreshPlayButton() {
        videoController.updatePlayIcon(playing);
    }

    /** The play controls (quick play, speed, mute) as the camera supports them and as they are enabled. */
    public void refreshPlayControls() {
        setQuickPlayVisible(presenter.getQuickPlayConfig() != null && presenter.getQuickPlayConfig().isSupport());
        setViewsVisible(presenter.isSupportPlaySpeed(), speedText);
        setMuteAvailable(supportPickup && presenter.isSupportPickup(storageListener.getDevId()));
        setPlayControlEnabled(playControlEnabled);
    }

    /** The control bar as the playback stands: shown while there are recordings, its play icon, mute and speed. */
    public void updateViewState() {
        updateControllerVisibility(playing, hasRecord, true);
    }

    public void setControllerEnabled(boolean enabled) {
        controllerEnabled = enabled;
        setMuteButtonEnabled(enabled);
    }

    public void setPlayControlEnabled(boolean enabled) {
        playControlEnabled = enabled;
        setSpeedEnabled(enabled);
        setQuickPlayEnabled(enabled);
    }

    public void setOtherControlEnabled(boolean enabled) {
        setTimeScaleEnabled(enabled);
    }

    public void setMuteState(boolean mute) {
        setMuteIcon(mute);
    }

    public void setPlaySpeed(PlayVideoSpeed speed) {
        if (speed != null && speed.getSpeed() != null) {
            speedText.setText(PlaybackSpeedAssist.label(speed.getSpeed()));
        }
    }

    public void setCurrentTime(String time) {
        currentTime = time;
        showMessage(time);
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
        updateViewState();
    }

    /** The day buttons: usable or not, and whether the next day may be chosen (not past today). */
    public void setDayChangeState(boolean enabled, boolean nextSelectable) {
        setDayButtonsEnabled(enabled, !nextSelectable);
    }

    /** The operations over the video (its message and controller), hidden while an error or loading shows. */
    public void setOperateViewVisible(boolean visible) {
        setMessageVisible(visible && currentTime != null);
        if (!visible) {
            videoController.setVisibility(View.GONE);
        }
    }

    public void setAovRecord(boolean aovRecord) {
        this.aovRecord = aovRecord;
        setTopIconVisible(aovRecord);
    }

    public void setOsdCenter(boolean center) {
        osdCenter = center;
        centerMessage(center);
    }

    public void setSupportPickup(boolean supportPickup) {
        this.supportPickup = supportPickup;
        setMuteAvailable(supportPickup);
    }

    public void onDestroy() {
        release();
    }
}
