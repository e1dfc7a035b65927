package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.List;

/**
 * The SD card page's timeline: the day's recorded pieces on the time bar, the playing time under
 * its cursor, and the download mode, in which the bar picks the range to download.
 */
public class PlaybackTimeLineAssist {

    private final Activity activity;
    private final PlayBackTimebarView timebarView;
    private boolean downloadMode;
    private long selectStartTime;
    private long selectEndTime;

    public PlaybackTimeLineAssist(Activity activity, View rootView, String devId, boolean supportAov,
                                  PlayBackTimebarView.OnBarMoveListener barMoveListener) {
        this.activity = activity;
        this.timebarView = rootView.findViewById(R.id.I);
        if (timebarView != null) {
            timebarView.setSupportAov(supportAov);
            timebarView.initData();
            timebarView.setTimeZone(CameraTimeUtil.getTimeZone(CameraTimeUtil.getTimeZoneId(devId)));
            timebarView.setOnBarMoveListener(barMoveListener);
            timebarView.setOnSelectedTimeListener((startTime, endTime) -> {
                selectStartTime = startTime;
                selectEndTime = endTime;
            });
        }
    }

    public PlayBackTimebarView getTimebarView() {
        return timebarView;
    }

    /** The day shown (its start, milliseconds). */
    public void setSelectDayTime(long dayTimeInMillis) {
        if (timebarView != null) {
            timebarView.setCurrentTimeConfig(dayTimeInMillis);
        }
    }

    /** The day's recorded pieces, the cursor at the given time (milliseconds, 0 for none). */
    public void setTimePieces(List<TimePieceBean> pieces, TimePieceBean current, long startTime) {
        if (timebarView == null) {
            return;
        }
        timebarView.setRecordDataExistTimeClipsList(pieces);
        if (startTime > 0) {
            timebarView.setCurrentTimeInMillisecond(startTime);
        }
    }

    public void updateCurrentTime(long timeInMillis) {
        if (timebarView != null && !downloadMode) {
            timebarView.setCurrentTimeInMillisecond(timeInMillis);
        }
    }

    /** In download mode the bar shows its select area (up to ten minutes) and stops following the video. */
    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
        if (timebarView != null) {
            if (downloadMode) {
                timebarView.setSelectTimeAreaRange(10L, 600L);
            }
            timebarView.showSelectTimeArea(downloadMode);
        }
    }

    public boolean isDownloadMode() {
        return downloadMode;
    }

    /** The picked range's start, in seconds. */
    public long getSelectStartTime() {
        return selectStartTime / 1000;
    }

    /** The picked range's end, in seconds. */
    public long getSelectEndTime() {
        return selectEndTime / 1000;
    }

    /** Lets the bar report its next move. */
    public void resetBarState() {
        if (timebarView != null) {
            timebarView.setCanQueryData();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (timebarView != null) {
            boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            timebarView.setForcePortrait(portrait);
            timebarView.setChangeOrientation(portrait, activity.getResources().getDisplayMetrics().widthPixels);
        }
    }
}
