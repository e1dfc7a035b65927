/*
 * Lays out the overlay controls shown over the camera picture: a mute button, a talk-back button,
 * a quality label, a play button and a playback time bar. It switches between live and playback
 * arrangements by resizing and re-anchoring the mute and play buttons. The original layout params
 * of those two buttons are captured right after inflation so later calls can restore them.
 * Time-bar data and the current time are cached through updateRulerView and
 * updateCurrentRulerViewScale, and reach the bar only when rulerSet or updateView runs. A single
 * click listener stored by setmOnClickListener is attached, detached and reattached as the mode
 * changes.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.loading.LoadingImageViewButton;
import com.tuya.smart.camera.uiview.loading.LoadingTextView;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

/**
 * 全屏操作控件，包含全屏回看时间轴
 */
public class CameraScreenOperateLayout extends RelativeLayout {
    private static final String TAG = "ScreenOperateLayout";

    private LoadingImageViewButton mIvCameraMuteScreen;
    private ImageView mIvCameraTalkBackScreen;
    private RelativeLayout mLlcameraFullOperator;
    private LoadingTextView mTvQuality;
    private ImageView mIvCameraPlayScreen;
    private OldTimebarView mTRVScreen;
    private RelativeLayout mPlaybackOperateLayout;

    private View.OnClickListener mOnClickListener;
    private List<TimePieceBean> mTimePieceBeanList;

    private long currentDateStartTimeMillis;
    private int hardCount;
    private int hardwarCapability;

    private LayoutParams originPlayLayoutParams;
    private ViewGroup.LayoutParams originPreviewMuteLayoutParams;


    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * The layout is attached to this view, and every child is looked up once here and cached in a
     * field, so all later methods assume these ids exist in camera_layout_operater_screen.
     */
    private void initWidget(Context context) {
        View root = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(LayoutRes4.camera_layout_operater_screen, this,true);
        mLlcameraFullOperator = (RelativeLayout)root.findViewById(CameraViewIds.rl_camera_full_operator);
        mIvCameraMuteScreen = (LoadingImageViewButton) root.findViewById(CameraViewIds.iv_camera_mute_preview_screen);
        mIvCameraMuteScreen.setImageRescource(R.drawable.camera_mute_selector_btn);
        mTvQuality = (LoadingTextView) root.findViewById(CameraViewIds.tv_quality);
        // Saved before any method replaces them, so that showDirect, showScreenOrigin and
        // setScreenFull(true) can return the mute and play buttons to their layout-defined
        // position.
        originPreviewMuteLayoutParams = mIvCameraMuteScreen.getLayoutParams();
        mIvCameraTalkBackScreen = (ImageView) root.findViewById(CameraViewIds.iv_camera_speak_screen);
        mPlaybackOperateLayout = (RelativeLayout) root.findViewById(CameraViewIds.ll_playback_operate);
        mIvCameraPlayScreen = (ImageView) root.findViewById(CameraViewIds.iv_camera_play_screen);
        originPlayLayoutParams = (LayoutParams) mIvCameraPlayScreen.getLayoutParams();
        mTRVScreen = (OldTimebarView) root.findViewById(CameraViewIds.rv_ruler_screen);

    }

    public void mutePreviewShowImageView() {
        mIvCameraMuteScreen.showImageView();
    }

    public void mutePreviewShowLoading() {
        mIvCameraMuteScreen.showLoading();
    }

    public void qualitySetBackgroundRes(int resid) {
        mTvQuality.setBackgroundResource(resid);
    }

    public void qualityShowLoading() {
       mTvQuality.showLoading();
    }

    public void removeMutePreview() {
        mIvCameraMuteScreen.setVisibility(GONE);
    }

    public void removeQuality() {
        mTvQuality.setVisibility(GONE);
    }

    public void removeRuler() {
        mPlaybackOperateLayout.setVisibility(GONE);
    }

    /**
     * Pushes the cached clip list and time into the time bar. updateRulerView and
     * updateCurrentRulerViewScale only store values, so call them first or the bar gets stale or
     * null data.
     */
    public void rulerSet() {
        mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
        mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
    }

    /**
     * Reattaches the listener last given to setmOnClickListener. If none was set yet, enabling
     * attaches null.
     */
    public void setButtonClickState(boolean enable) {
        if (enable) {
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
            mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
        } else {
            mIvCameraTalkBackScreen.setOnClickListener(null);
            mIvCameraMuteScreen.setOnClickListener(null);
        }
    }

    /**
     * Stores the two values that updateView branches on. The values it checks are 1 and -1 for
     * intercom and 1 and 2 for cement.
     */
    public void setHardwarCapability(int intercom,int cement) {
        hardCount = intercom;
        hardwarCapability = cement;
    }

    public void setMutePreviewImageSelected(boolean selected) {
        mIvCameraMuteScreen.setImageSelected(selected);
    }

    public void setMuteStatusFullScreen(boolean open) {
        mIvCameraMuteScreen.setSelected(open);
    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener onRuleMoveListener) {
        mTRVScreen.setOnBarMoveListener(onRuleMoveListener);
    }

    public void setQualityText(String text) {
        mTvQuality.setViewText(text);
    }

    /**
     * For the non-full case the mute button becomes 40dp square, anchored to the bottom with 12dp
     * left and 10dp bottom margins. For full screen it becomes 55dp square with no margins, the
     * play button gets its original params back, and the time bar is reset. The quality label is
     * hidden in both cases.
     */
    public void setScreenFull(boolean full) {

        if (!full) {
            int height = DensityUtil.dip2px(40);
            int width = DensityUtil.dip2px(40);
            LayoutParams lp = new LayoutParams(width, height);
            lp.leftMargin = DensityUtil.dip2px(12);
            lp.bottomMargin = DensityUtil.dip2px(10);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraMuteScreen.setLayoutParams(lp);
            mIvCameraMuteScreen.showBigIcon(full);
        } else {
            int height = DensityUtil.dip2px(55);
            int width = DensityUtil.dip2px(55);
            LayoutParams lp = new LayoutParams(width, height);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraMuteScreen.setLayoutParams(lp);
            mIvCameraMuteScreen.showBigIcon(full);
            mIvCameraPlayScreen.setLayoutParams(originPlayLayoutParams);
            mTRVScreen.initData();
        }

        removeQuality();
    }

    public void setTalkBackStatusFullScreen(boolean open) {
        mIvCameraTalkBackScreen.setSelected(open);
    }

    /**
     * The listener goes straight onto the mute, quality and play buttons. The talk-back button
     * gets it only later, through setButtonClickState(true) or updateView(true).
     */
    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
        mTvQuality.setOnClickListener(mOnClickListener);
        mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
    }

    public void showDirect() {
        // Restores the mute button's layout-defined params without changing its icon or
        // visibility; showScreenOrigin also resets the icon, hides talk-back and resets the time
        // bar.
        mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
    }

    public void showMutePreview() {
        mIvCameraMuteScreen.setVisibility(VISIBLE);
    }

    /**
     * Moves the mute button into a 30dp square at the bottom left with an 8dp left and a 65dp
     * bottom margin, and puts the play button in a 55dp square at the bottom left with zero
     * margins. The RelativeLayout.LayoutParams(MarginLayoutParams) constructor carries over the
     * size and margins, and the alignment rules are added after that. The playback controls are
     * then shown.
     */
    public void showPlayBack() {
        int with = DensityUtil.dip2px(30);
        int height = DensityUtil.dip2px(30);
        MarginLayoutParams marginicon = new MarginLayoutParams(with, height);
        marginicon.setMargins(DensityUtil.dip2px(8), 0, 0,
                DensityUtil.dip2px(65));
        LayoutParams muteLayoutParams = new LayoutParams(marginicon);
        muteLayoutParams.addRule(ALIGN_PARENT_LEFT);
        muteLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        mIvCameraMuteScreen.setLayoutParams(muteLayoutParams);
        mIvCameraMuteScreen.showOriginIcon();
        mIvCameraMuteScreen.setVisibility(View.VISIBLE);
        int bwidth = DensityUtil.dip2px(55);
        int bheight = DensityUtil.dip2px(55);
        MarginLayoutParams m = new MarginLayoutParams(bwidth, bheight);
        m.setMargins(0, 0, 0, 0);
        LayoutParams playLayoutParams = new LayoutParams(m);
        playLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        playLayoutParams.addRule(ALIGN_PARENT_LEFT);
        mIvCameraPlayScreen.setLayoutParams(playLayoutParams);
        mPlaybackOperateLayout.setVisibility(View.VISIBLE);

    }

    public void showQuality() {
        mTvQuality.setVisibility(VISIBLE);
    }

    public void showQualityText() {
        mTvQuality.showTextView();
    }

    /**
     * Invalidates the bar so it redraws with whatever data it already holds; it does not push the
     * cached clip list.
     */
    public void showRuler() {
        mPlaybackOperateLayout.setVisibility(View.VISIBLE);
        mTRVScreen.invalidate();
    }

    public void showScreenOrigin() {
        mIvCameraMuteScreen.showOriginIcon();
        mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
        mIvCameraTalkBackScreen.setVisibility(GONE);
        mTRVScreen.initData();
    }

    public void toggleFullOperator(boolean show) {
        if (show) {
            mLlcameraFullOperator.setVisibility(VISIBLE);
        } else {
            mLlcameraFullOperator.setVisibility(GONE);
        }

    }

    /**
     * Only caches the time; the bar gets it on the next rulerSet or updateView.
     */
    public void updateCurrentRulerViewScale(long currentTime) {
        currentDateStartTimeMillis = currentTime;
    }

    /**
     * Sets only the selected state of the mute button, whatever mode is passed.
     */
    public void updateMuteStatus(boolean open, boolean playBackMode) {
        mIvCameraMuteScreen.setSelected(open);

    }

    public void updatePlayStatus(boolean isPlaying) {
        mIvCameraPlayScreen.setSelected(isPlaying);
    }

    public void updateRulerView(List<TimePieceBean> timePieceBeanList) {
        mTimePieceBeanList = timePieceBeanList;
    }

    public void updateSpeakStatus(boolean open) {
        mIvCameraTalkBackScreen.setSelected(open);
    }

    public void updateTimebarDay(String timeday) {
        mTRVScreen.setCurrentDay(timeday);
    }

    /**
     * Live mode picks button visibility from the stored values. hardCount 1 with hardwarCapability
     * 1 shows mute and hides talk-back, and with 2 does the reverse. hardCount -1 hides both, and
     * any other hardCount shows both. When hardCount is 1 and hardwarCapability is neither 1 nor
     * 2, visibility is left as it was.
     */
    public void updateView(boolean isLiving) {

        if (isLiving) {
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.setVisibility(VISIBLE);
                    mIvCameraTalkBackScreen.setVisibility(GONE);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(GONE);
                    mIvCameraTalkBackScreen.setVisibility(VISIBLE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(GONE);
                mIvCameraTalkBackScreen.setVisibility(GONE);
            } else {
                mIvCameraMuteScreen.setVisibility(VISIBLE);
                mIvCameraTalkBackScreen.setVisibility(VISIBLE);
            }
            // Live mode hides the playback controls but still syncs the bar's time, then makes
            // sure both buttons show their image and receive clicks.
            mPlaybackOperateLayout.setVisibility(GONE);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            mIvCameraMuteScreen.showImageView();
            mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
        } else {
            // Playback mode always hides talk-back and detaches its listener, and loads the cached
            // clips and time into the bar. The mute button follows the same hardCount rules as
            // live mode, but in the visible cases it is only given its image and listener here,
            // not made visible.
            mIvCameraTalkBackScreen.setVisibility(GONE);
            mPlaybackOperateLayout.setVisibility(VISIBLE);
            mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.showImageView();
                    mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(GONE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(GONE);
            } else {
                mIvCameraMuteScreen.showImageView();
                mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            }
            mIvCameraTalkBackScreen.setOnClickListener(null);
        }
    }
}
