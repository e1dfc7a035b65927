/*
 * A floating layer over the camera picture, holding the mute, talk-back, play and quality controls
 * and a `TimebarView` ruler for recorded clips. The clip list and the ruler time are only stored
 * by `updateRulerView` and `updateCurrentRulerViewScale`; they reach the ruler when `rulerSet` or
 * `updateView` runs, so those setters must come first. `updateView` switches between preview
 * (talk-back shown, playback panel hidden) and playback (talk-back hidden, panel shown).
 * `setScreenFull`, `showScreenOrigin`, `showPlayBack` and `showDirect` replace the mute and play
 * buttons' layout params with fixed dp sizes, or put back the params captured at inflation. One
 * click listener, stored by `setmOnClickListener`, is shared by all buttons.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.view.ICameraScreenOperateView;
import com.tuya.smart.camera.widget.loading.LoadingImageView;
import com.tuya.smart.camera.widget.loading.LoadingTextView;
import com.tuya.smart.camera.widget.ruler.TimebarView;

import java.util.List;

/**
 * 屏幕内部的浮层
 */

public class CameraScreenOperateLayout extends RelativeLayout implements ICameraScreenOperateView {
    private static final String TAG = "ScreenOperateLayout";
    private LoadingTextView mTvQuality;
    private ImageView mIvCameraPlayScreen;
    private View.OnClickListener mOnClickListener;
    private ImageView mIvCameraTalkBackScreen;
    private LoadingImageView mIvCameraPreviewMuteScreen;

    /**
     * Null until `updateRulerView` is called. It reaches the ruler only through `rulerSet` or the
     * playback branch of `updateView`.
     */
    private List<TimePieceBean> mTimePieceBeanList;

    /**
     * Holds whatever millisecond value `updateCurrentRulerViewScale` last received. Both branches
     * of `updateView` and `rulerSet` apply it as the ruler's current time.
     */
    private long currentDateStartTimeMillis;

    /**
     * Captured once at inflation. The playback branch of `setScreenFull` puts this back on the
     * play button after `showPlayBack` has replaced its params.
     */
    private LayoutParams originPlayLayoutParams;

    /**
     * Captured once at inflation. `showDirect` and `showScreenOrigin` put this back on the mute
     * button after the other layout methods have replaced its params.
     */
    private ViewGroup.LayoutParams originPreviewMuteLayoutParams;

    private RelativeLayout mPlaybackOperateLayout;

    private TimebarView mTRVScreen;

    private RelativeLayout mLlcameraFullOperator;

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
     * This pushes the stored clip list and time to the ruler. If the stored values were never set,
     * the ruler receives null and 0.
     */
    public void rulerSet() {
        mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
        mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
    }

    @Override
    public void updateView(boolean isPreview) {
        // The preview branch only repositions the ruler on the stored time and does not pass the
        // clip list.
        if (isPreview) {
            mIvCameraPreviewMuteScreen.setVisibility(VISIBLE);
            mIvCameraTalkBackScreen.setVisibility(VISIBLE);
            mPlaybackOperateLayout.setVisibility(GONE);
            // If `setmOnClickListener` has not run yet, `mOnClickListener` is null and this clears
            // the play button's listener.
            mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
            //刻度条居中
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            // 静音样式
            mIvCameraPreviewMuteScreen.showImageView();
            mIvCameraPreviewMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
        } else {
            mIvCameraTalkBackScreen.setVisibility(GONE);
            mPlaybackOperateLayout.setVisibility(VISIBLE);

            mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            //设置播放控制
            mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
            mIvCameraPreviewMuteScreen.showImageView();
            mIvCameraPreviewMuteScreen.setOnClickListener(mOnClickListener);
            // In playback the talk-back button is hidden, and its listener is removed as well.
            mIvCameraTalkBackScreen.setOnClickListener(null);
        }
    }

    /**
     * 初始化控件
     */
    private void initWidget(Context context) {
        // With attach set to true, the returned view is this layout, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.camera_layout_operater_screen, this, true);
        mLlcameraFullOperator = view.findViewById(R.id.rl_camera_full_operator);
        mIvCameraPreviewMuteScreen = view.findViewById(R.id.iv_camera_mute_preview_screen);
        mTvQuality = view.findViewById(R.id.tv_quality);
        // Read before any method swaps the params, so it holds the layout's own placement for the
        // later restore calls.
        originPreviewMuteLayoutParams = mIvCameraPreviewMuteScreen.getLayoutParams();
        mIvCameraTalkBackScreen = view.findViewById(R.id.iv_camera_speak_screen);
        mPlaybackOperateLayout = view.findViewById(R.id.ll_playback_operate);
        mIvCameraPlayScreen = view.findViewById(R.id.iv_camera_play_screen);
        // This cast needs the play button's params to be `RelativeLayout.LayoutParams`; otherwise
        // it throws at construction.
        originPlayLayoutParams = (LayoutParams) mIvCameraPlayScreen.getLayoutParams();
        mTRVScreen = view.findViewById(R.id.rv_ruler_screen);
    }

    public void showPlayBack() {
        L.i("OperateLayout", "showPlayBack()");
        // The mute button is set to 30×30 dp, with an 8 dp left margin and a 65 dp bottom margin,
        // at the bottom-left of its parent. Wrapping the `MarginLayoutParams` in `RelativeLayout`
        // params carries the margins over.
        MarginLayoutParams mp = new MarginLayoutParams((int) DensityUtil.dip2px(30), (int) DensityUtil.dip2px(30));
        mp.setMargins((int) DensityUtil.dip2px(8), 0, 0, (int) DensityUtil.dip2px(65));
        LayoutParams layoutParams = new LayoutParams(mp);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mIvCameraPreviewMuteScreen.setLayoutParams(layoutParams);
        mIvCameraPreviewMuteScreen.showOriginIcon();
        mIvCameraPreviewMuteScreen.setVisibility(VISIBLE);

        // The play button becomes 55×55 dp at the bottom-left with no margins. This replaces its
        // inflated params until `setScreenFull(true)` restores them.
        ViewGroup.MarginLayoutParams marginLayoutParams = new MarginLayoutParams((int) DensityUtil.dip2px(55), (int) DensityUtil.dip2px(55));
        marginLayoutParams.setMargins(0, 0, 0, 0);
        LayoutParams layoutParams1 = new LayoutParams(marginLayoutParams);
        layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(ALIGN_PARENT_LEFT);
        mIvCameraPlayScreen.setLayoutParams(layoutParams1);
        mPlaybackOperateLayout.setVisibility(VISIBLE);
    }

    /**
     * Only the mute button's original params are restored. The play button keeps the params set by
     * `showPlayBack`.
     */
    public void showDirect() {
        mIvCameraPreviewMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
    }


    public void mutePreviewShowLoading() {
        mIvCameraPreviewMuteScreen.showLoading();
    }

    public void mutePreviewShowImageView() {
        mIvCameraPreviewMuteScreen.showImageView();
    }

    public void setMutePreviewImageSelected(boolean isMute) {
        mIvCameraPreviewMuteScreen.setImageSelected(isMute);
    }

    public void removeMutePreview() {
        mIvCameraPreviewMuteScreen.setVisibility(GONE);
    }

    public void showMutePreview() {
        mIvCameraPreviewMuteScreen.setVisibility(VISIBLE);
    }


    public void removeQuality() {
        mTvQuality.setVisibility(GONE);
    }

    public void showQuality() {
        mTvQuality.setVisibility(VISIBLE);
    }

    public void setQualityText(String qualityText) {
        mTvQuality.setViewText(qualityText);
    }

    public void showQualityText() {
        mTvQuality.showTextView();
    }

    public void qualityShowLoading() {
        mTvQuality.showLoading();
    }

    public void qualitySetBackgroundRes(int backGroundRes) {
        mTvQuality.setBackgroundResource(backGroundRes);
    }

    /**
     * 设置点击事件
     *
     * @param onClickListener 点击事件监听器
     */
    @Override
    public void setmOnClickListener(OnClickListener onClickListener) {
        // The listener is stored for `updateView`, but only the mute and quality controls get it
        // at once. The play and talk-back buttons have no listener until `updateView` runs.
        this.mOnClickListener = onClickListener;
        mIvCameraPreviewMuteScreen.setOnClickListener(onClickListener);
        mTvQuality.setOnClickListener(onClickListener);
    }



    /**
     * 刻度尺移动事件
     *
     * @param onRuleMoveListener 监听器
     */
    public void setOnRuleMoveListener(TimebarView.OnBarMoveListener onRuleMoveListener) {
        mTRVScreen.setOnBarMoveListener(onRuleMoveListener);
    }

    /**
     * 传递刻度条录像时间集合
     */
    public void updateRulerView(List<TimePieceBean> timeClipList) {
        // The list is only stored; the ruler keeps its old clips until `rulerSet` or
        // `updateView(false)` runs.
        mTimePieceBeanList = timeClipList;
    }

    /**
     * 传递刻度条刷新时间
     *
     * @param currentTime 当前时间（毫秒）
     */
    public void updateCurrentRulerViewScale(long currentTime) {
        // The value is only stored; the ruler moves when `rulerSet` or either branch of
        // `updateView` runs.
        currentDateStartTimeMillis = currentTime;
    }

    @Override
    public void showPreviewOperate() {
    }

    @Override
    public void showPlayBackOperate() {
    }


    @Override
    public void setTalkBackStatusFullScreen(boolean isSelected) {
        mIvCameraTalkBackScreen.setSelected(isSelected);
    }

    @Override
    public void setMuteStatusFullScreen(boolean isSelected) {
        mIvCameraPreviewMuteScreen.setSelected(isSelected);
    }

    @Override
    public void updateMuteStatus(boolean isSelected, boolean isOritation) {
        mIvCameraPreviewMuteScreen.setSelected(isSelected);
    }

    /**
     * 更新说话按钮状态
     *
     * @param isSelected true为选中状态，false为取消状态
     */
    @Override
    public void updateSpeakStatus(boolean isSelected) {
        mIvCameraTalkBackScreen.setSelected(isSelected);
    }

    /**
     * 更新播放按钮状态
     *
     * @param isSelected true为选中状态，false为取消状态
     */
    @Override
    public void updatePlayStatus(boolean isSelected) {
        mIvCameraPlayScreen.setSelected(isSelected);
    }

    /**
     * When not in playback, the mute button becomes 40×40 dp at the parent's bottom, with a 12 dp
     * left margin and a 10 dp bottom margin. In playback it becomes 55×55 dp with no margins, the
     * play button returns to its inflated params, and the ruler's `initData` is called. Both cases
     * show talk-back and hide the quality control.
     */
    public void setScreenFull(boolean isPlayback) {
        if (!isPlayback) {
            L.i(TAG, "setScreenFull direct");
            int w = (int) DensityUtil.dip2px(40);
            int h = (int) DensityUtil.dip2px(40);
            LayoutParams layoutParams = new LayoutParams(w, h);
            layoutParams.leftMargin = DensityUtil.dip2px(12);
            layoutParams.bottomMargin = DensityUtil.dip2px(10);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraPreviewMuteScreen.setLayoutParams(layoutParams);
            mIvCameraPreviewMuteScreen.showBigIcon(isPlayback);
        } else {
            L.i(TAG, "setScreenFull ruler");
            int w = (int) DensityUtil.dip2px(55);
            int h = (int) DensityUtil.dip2px(55);
            LayoutParams layoutParams = new LayoutParams(w, h);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraPreviewMuteScreen.setLayoutParams(layoutParams);
            mIvCameraPreviewMuteScreen.showBigIcon(isPlayback);
            mIvCameraPlayScreen.setLayoutParams(originPlayLayoutParams);
            mTRVScreen.initData();
        }
        mIvCameraTalkBackScreen.setVisibility(VISIBLE);
        removeQuality();
    }

    /**
     * This reverses part of `setScreenFull`: the mute button gets its original icon and params
     * back and talk-back is hidden. The play button's params are left as they are, and quality
     * stays hidden until `showQuality` is called.
     */
    public void showScreenOrigin() {
        mIvCameraPreviewMuteScreen.showOriginIcon();
        mIvCameraPreviewMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
        mIvCameraTalkBackScreen.setVisibility(GONE);
        mTRVScreen.initData();
    }

    public void toggleFullOperator(boolean isShow) {
        if (isShow) {
            mLlcameraFullOperator.setVisibility(VISIBLE);
        } else {
            mLlcameraFullOperator.setVisibility(GONE);
        }
    }

    /**
     * `showRuler` and `removeRuler` toggle the same playback panel that `updateView` shows and
     * hides.
     */
    public void showRuler() {
        mPlaybackOperateLayout.setVisibility(VISIBLE);
    }

    public void removeRuler() {
        mPlaybackOperateLayout.setVisibility(GONE);
    }
}
