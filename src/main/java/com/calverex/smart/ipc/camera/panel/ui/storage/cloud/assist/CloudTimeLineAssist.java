/*
 * Wraps the cloud timeline bar: it sets the bar's colours, time zone and orientation, feeds it
 * recorded and AI clips, moves its current time, and forwards its drag events to a caller
 * listener. initTimebar must run before the bar reports any move, because it stores the caller
 * listener that the internal listener calls without a null check. The internal listener passes
 * moves and finished moves straight through, except a finish that carries -1 for all three times;
 * that finish is held for one second and cancelled if another move arrives first. A separate
 * selection listener keeps the dragged range, which the getters return and which is reset to 0
 * when the selection area is hidden.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 时间轴
 */
public class CloudTimeLineAssist {
    private Activity activity;
    /** 时间轴 */
    private CloudTimebarView timebarView;
    /** 各时间单位模式对应的文本视图 */
    private HashMap<ThingTimelineUnitMode, TextView> unitViews = new HashMap<>();
    /** 时间轴容器 */
    private RelativeLayout timelineContainer;
    /** 时间轴操作监听 */
    private CloudTimebarView.OnBarMoveListener barMoveListener;
    private FrameLayout overlayContainer;
    /** 选中区域开始时间 */
    private long selectedStartTime;
    /** 选中区域结束时间 */
    private long selectedEndTime;
    /** 根布局 */
    private final View rootView;
    /**
     * Sits between the bar and barMoveListener so that an empty finish can be delayed and
     * cancelled.
     */
    private CloudTimebarView.OnBarMoveListener internalBarMoveListener = new CloudTimebarView.OnBarMoveListener() {
        /** 时间延迟处理 */
        private Disposable disposable;

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long selectStartTime, long selectEndTime, long currentTime) {
            // Any move cancels a pending empty finish, so an empty finish is delivered only if the
            // bar stays still for a full second.
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            barMoveListener.onBarMove(selectStartTime, selectEndTime, currentTime);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBarMoveFinish(long selectStartTime, long selectEndTime, long currentTime) {
            // 有有效时间时立即回调
            if (selectStartTime != -1 || selectEndTime != -1 || currentTime != -1) {
                barMoveListener.onBarMoveFinish(selectStartTime, selectEndTime, currentTime);
                return;
            }
            // 三个时间均为 -1 时，延迟 1 秒后回调
            disposable = Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            barMoveListener.onBarMoveFinish(selectStartTime, selectEndTime, currentTime);
                        }
                    });
        }
    };
    /** 是否进行录像查询，数据 */
    private boolean queryNewVideo = true;
    /** 云存视图UI */
    private CameraStorageVideoController videoController;

    public CloudTimeLineAssist(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        timelineContainer = findView(R.id.l1);
        timebarView = findView(R.id.I);
        overlayContainer = findView(R.id.X);
        videoController = findView(R.id.l);
    }

    private <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 停止时间轴录像查询
     */
    public void stopQueryNewVideo() {
        timebarView.setQueryNewVideoData(false);
    }

    /**
     * 当前选中区域结束时间
     */
    public long getSelectedEndTime() {
        return selectedEndTime;
    }

    /**
     * 当前选中区域开始时间
     */
    public long getSelectedStartTime() {
        return selectedStartTime;
    }

    /**
     * 获取时间轴对象
     */
    public CloudTimebarView getTimebarView() {
        return timebarView;
    }

    /**
     * 初始化时间轴
     */
    public void initTimebar(String currentTimeZone, boolean supportAov, CloudTimebarView.OnBarMoveListener barMoveListener) {
        this.barMoveListener = barMoveListener;
        timebarView.setSupportAov(supportAov);
        // Each colour is an RGB triple with parts from 0 to 255, for AI clips, normal record clips
        // and Aov pieces in turn.
        timebarView.setAIRecordColor(52, 231, 76);
        timebarView.setRecordColor(255, 89, 42);
        timebarView.setAovColor(52, 231, 201);
        timebarView.initData();
        // 设置时区
        timebarView.setTimeZone(CameraTimeUtil.getTimeZone(currentTimeZone));
        // 强制竖屏
        timebarView.setForcePortrait(true);
        // 时间轴滑动监听
        timebarView.setOnBarMoveListener(internalBarMoveListener);
        // 返回选择区域时间
        timebarView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                // Each drag step overwrites both ends; the values stay until the next drag or
                // until showSelectTimeArea(false) sets them to 0.
                selectedStartTime = startTime;
                selectedEndTime = endTime;
            }
        });
    }

    /**
     * 是否处于时间选中区域
     */
    public boolean isSelectTimeArea() {
        // Returns false when the bar view was not found in rootView.
        if (timebarView != null) {
            return timebarView.isSelectTimeArea();
        }
        return false;
    }

    /**
     * 是否进行录像查询，数据
     */
    public void setQueryNewVideo(boolean queryNewVideo) {
        this.queryNewVideo = queryNewVideo;
    }

    /**
     * 更新横竖屏
     */
    public void setChangeOrientation(boolean portrait, int width) {
        if (timebarView != null) {
            timebarView.setChangeOrientation(portrait, width);
        }
    }

    /**
     * 时间轴时间设置，秒转换成毫秒
     */
    public void setCurrentTimeSeconds(long newTimeInSecond) {
        if (timebarView != null) {
            // Seconds become milliseconds; for example, 90 becomes 90000.
            timebarView.setCurrentTimeConfig(newTimeInSecond * 1000);
        }
    }

    /**
     * 展示时间选中区域
     */
    public void showSelectTimeArea(boolean status) {
        timebarView.showSelectTimeArea(status);
        if (status) {
            // These bounds are passed to setSelectTimeAreaRange each time the area is shown.
            long minTime = 10L;
            long maxTime = 600L;
            timebarView.setSelectTimeAreaRange(minTime, maxTime);
        } else {
            // Hiding the area clears the last range, so both getters return 0 until the next drag.
            selectedStartTime = 0;
            selectedEndTime = 0;
        }
    }

    /**
     * 配置智能录像
     */
    public void setAiRecordClips(List<AITimePieceBean> aiTimePieceBeanList) {
        timebarView.setAiRecordDataExistTimeClipsList(aiTimePieceBeanList);
    }

    /**
     * 配置录像
     */
    public void setRecordClips(List<TimePieceBean> recordSegmentBeans, long targetTime) {
        timebarView.setRecordDataExistTimeClipsList(recordSegmentBeans);
        // The clips are set before the current time moves to targetTime, which is given in
        // milliseconds.
        timebarView.setCurrentTimeInMillisecond(targetTime);
    }

    /**
     * 设置播放时间
     */
    public void setCurrentTimeMillis(long currentTime) {
        timebarView.setCurrentTimeInMillisecond(currentTime);
    }

    /**
     * The bar is drawn in portrait when forced or when the screen is portrait.
     */
    public void onOrientationChanged(boolean force, int orientation) {
        // For example, force false with a landscape orientation keeps the landscape drawing, while
        // force true always draws in portrait.
        timebarView.setForcePortrait(force || orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * The bar takes the screen's width in the new orientation.
     */
    public void setPortrait(boolean portrait) {
        // Uses the current display width in pixels, read at the time of the call.
        setChangeOrientation(portrait, activity.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The bar asks for the pieces of its position again (after a play reached its end or a record
     * was kept).
     */
    public void resetPlayState() {
        timebarView.setCanQueryData();
    }

    /**
     * The bar moves to the start of the selected day (seconds).
     */
    public void setDayStartTime(long dayStartSeconds) {
        // Goes through setCurrentTimeSeconds, so the day start is converted to milliseconds and
        // the call is skipped when the bar is missing.
        setCurrentTimeSeconds(dayStartSeconds);
    }
}
