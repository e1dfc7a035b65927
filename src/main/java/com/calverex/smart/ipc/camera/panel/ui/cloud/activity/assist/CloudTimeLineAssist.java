package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.content.res.Configuration;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;

import java.util.List;

/**
 * The cloud screen's time bar: the day's record and AI pieces, the play position, and the range the
 * user drags out to download or delete (select mode, 10 s to 10 min).
 */
public class CloudTimeLineAssist {
    private final CameraCloudActivity activity;
    private final CloudTimebarView timebarView;
    private boolean selectMode;
    private long selectStartTime;
    private long selectEndTime;

    public CloudTimeLineAssist(CameraCloudActivity activity) {
        this.activity = activity;
        timebarView = activity.findViewById(R.id.q);
    }

    public void init(String devId, CloudTimebarView.OnBarMoveListener barMoveListener) {
        timebarView.setAIRecordColor(52, 231, 76);
        timebarView.setRecordColor(255, 89, 42);
        timebarView.initData();
        timebarView.setTimeZone(CameraTimeUtil.getTimeZone(CameraTimeUtil.getTimeZoneId(devId)));
        timebarView.setOnBarMoveListener(barMoveListener);
        // The bar gives the range in milliseconds; the presenter matches it against the pieces' seconds.
        timebarView.setOnSelectedTimeListener((startTime, endTime) -> {
            selectStartTime = startTime / 1000;
            selectEndTime = endTime / 1000;
        });
    }

    public CloudTimebarView getTimebarView() {
        return timebarView;
    }

    public long getSelectStartTime() {
        return selectStartTime;
    }

    public long getSelectEndTime() {
        return selectEndTime;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        timebarView.showSelectTimeArea(selectMode);
        if (selectMode) {
            timebarView.setSelectTimeAreaRange(10L, 600L);
        } else {
            selectStartTime = 0;
            selectEndTime = 0;
        }
    }

    /** {@code force}: the bar keeps its portrait form whatever the orientation. */
    public void onOrientationChanged(boolean force, int orientation) {
        timebarView.setForcePortrait(force || orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void setPortrait(boolean portrait) {
        timebarView.setChangeOrientation(portrait, activity.getResources().getDisplayMetrics().widthPixels);
    }

    /** Lets the bar ask for the pieces of a new position again. */
    public void reset() {
        timebarView.setCanQueryData();
    }

    public void seekTo(long timeInMillis) {
        timebarView.setCurrentTimeInMillisecond(timeInMillis);
    }

    /** The chosen day's start, in seconds. */
    public void setDayStartTime(long dayStartSeconds) {
        timebarView.setCurrentTimeConfig(dayStartSeconds * 1000L);
    }

    public void updateTimePieces(List<TimePieceBean> pieces, long currentPlayTimeInMillis) {
        timebarView.setRecordDataExistTimeClipsList(pieces);
        timebarView.setCurrentTimeInMillisecond(currentPlayTimeInMillis);
    }

    public void updateAITimePieces(List<AITimePieceBean> pieces) {
        timebarView.setAiRecordDataExistTimeClipsList(pieces);
    }
}
