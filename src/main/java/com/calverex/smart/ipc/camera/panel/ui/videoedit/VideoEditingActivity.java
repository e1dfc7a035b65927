/*
 * Screen for previewing a video, applying effects, mixing in an overlay audio track and
 * downloading the result, acting as the view half of an MVP pair. The presenter does the editing
 * and reports back through the onView* callbacks, which drive the player, the progress controller,
 * the convert and download dialogs and the overlay audio panel. initData uses the player and audio
 * helper built in initView, so initView has to run first. onPause records and pauses playback and
 * onResume restores it through two flags. Analytics events mark page entry in initData and exit in
 * onDestroy.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.doorlock.ipc.base.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.videoedit.presenter.VideoEditPresenter;
import com.calverex.smart.camera.utils.AIModelStatUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog.ProgressDialog;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.MarqueeText;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.OverlayAudioListAssist;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoView;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.VideoEditAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ThingPageRoute
public class VideoEditingActivity extends BaseCameraMVPActivity<IVideoEditPresenter> implements IVideoEditView {
    /** 主线程Handler，用于延迟执行任务 */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Effect list helper; it is null until initView, which is why onTouchEvent and onDestroy check
     * it.
     */
    private VideoEditAssist videoEditAssist;
    private PlayVideoController playVideoController;
    private PlayVideoView playVideoView;
    /**
     * Hidden while the effect list is shown; onTouchEvent and onViewRemoveVideoEffect make it
     * visible again.
     */
    private View toolPanel;
    private ImageView playPauseButton;
    /** 叠加音频列表面板 */
    private OverlayAudioListAssist overlayAudioAssist;
    /** 已选叠加音频的底部信息栏 */
    private View overlayAudioPanel;
    /** 已选叠加音频名称，支持跑马灯 */
    private MarqueeText audioNameText;
    /** 转码加载框，可取消 */
    private ProgressDialog convertProgressDialog;
    /** 下载加载框 */
    private IProgressDialog downloadProgressDialog;
    public TextView toolbarTitle;
    /**
     * Set in initData and used both for the start event and to compute the stay duration in
     * onDestroy.
     */
    private long pageEnterTime = 0L;

    /** 记录页面进入 onPause 时视频是否在播放，用于恢复 */
    private boolean videoWasPlaying = false;
    /** 记录页面进入 onPause 时叠加音频是否在播放，用于恢复 */
    private boolean overlayAudioWasPlaying = false;

    /**
     * Posting defers the width check to a later message, so it does not run inside the same call
     * that set the new text.
     */
    private void postMarqueeCheck(MarqueeText marqueeText) {
        marqueeText.post(() -> startMarqueeIfOverflow(marqueeText));
    }

    /**
     * 显示视频下载加载框
     */
    private void showDownloadDialog() {
        // An already visible dialog is reused, so repeated show requests do not stack dialogs.
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) return;
        downloadProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(this, getString(R.string.b), false, false, true, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                if (click == DialogBuilder.CLICK.TYPE_CANCEL) {
                    // The cancel button asks the presenter to stop the running edit or download.
                    mPresenter.cancelEditVideo();
                }
                return true;
            }
        });
        downloadProgressDialog.show();
    }

    /**
     * 隐藏视频下载加载框
     */
    private void dismissDownloadDialog() {
        // The field is cleared so the next show builds a fresh dialog; showDownloadProgress uses
        // it without a null check, so progress must only arrive while the dialog exists.
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
    }

    /**
     * 获取视频时长（毫秒）
     *
     * @param context  上下文
     * @param videoUrl 视频文件路径
     * @return 视频时长（毫秒），获取失败返回0
     */
    private long getVideoDurationMs(Context context, String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationMs = 0;
        try {
            Uri uri = Uri.parse(videoUrl);
            // Any parse, IO or metadata error falls to the catch and the method returns 0. The
            // retriever is released on every path.
            retriever.setDataSource(context, uri);
            // 视频时长，单位为毫秒
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key leaves the result at 0; a value such as "12500" becomes 12500
            // ms.
            if (duration != null) {
                durationMs = Long.parseLong(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durationMs;
    }

    /**
     * 隐藏转码加载框
     */
    private void dismissConvertDialog() {
        // Only a showing dialog is dismissed and cleared. After its own cancel button has
        // dismissed it, the field stays set but is no longer showing, so showConvertDialog still
        // builds a new one.
        if (convertProgressDialog != null && convertProgressDialog.isShowing()) {
            convertProgressDialog.dismiss();
            convertProgressDialog = null;
        }
    }

    /**
     * 初始化播放器操作面板
     */
    private void initMediaControl() {
        // Maps the three drag phases of the progress bar onto the player: START begins tracking,
        // SLIDING seeks to the given progress, and END finishes tracking.
        this.playVideoController = findViewById(R.id.t3);
        this.playVideoController.setMediaControl(new PlayVideoController.MediaPlayerControlImpl() {
            @Override
            public void onProgressStateChanged(PlayVideoController.VideoProgressState progressState, int progress) {
                if (progressState == PlayVideoController.VideoProgressState.START) {
                    VideoEditingActivity.this.playVideoView.onStartTrackingTouch();
                } else if (progressState == PlayVideoController.VideoProgressState.SLIDING) {
                    VideoEditingActivity.this.playVideoView.onProgressChanged(progress);
                } else if (progressState == PlayVideoController.VideoProgressState.END) {
                    VideoEditingActivity.this.playVideoView.onStopTrackingTouch();
                }
            }
        });
    }

    /**
     * 初始化播放器
     */
    private void initVideoView() {
        playVideoView = findViewById(R.id.u3);
        // The player pushes state back here: the play state swaps the button icon, each progress
        // tick refreshes the bar's maximum, position and time text, and the end of playback resets
        // the bar.
        playVideoView.setOnAlbumVideoViewListener(new PlayVideoView.OnAlbumVideoViewListener() {
            @Override
            public void onPlayingStateChanged(boolean playing) {
                if (playing) {
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this, R.drawable.y));
                } else {
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this, R.drawable.z));
                }
            }

            @Override
            public void onProgressUpdate(int progress, int max) {
                playVideoController.setProgressMax(max);
                playVideoController.updateProgress(progress, 0);
                playVideoController.updateTimeText(progress, max);
            }

            @Override
            public void onPrepared() {
                // Playback starts as soon as the player is prepared, with no user action.
                playVideoView.startVideo();
            }

            @Override
            public void onSeekFinished() {
            }

            @Override
            public void onPlayFinish() {
                playVideoController.resetProgress();
            }
        });
    }

    /**
     * 播放点击事件
     */
    private void onPlayPauseClick(View view) {
        // Video and overlay audio are toggled separately, each from its own current state.
        if (playVideoView.isVideoPlaying()) {
            playVideoView.pauseVideo();
        } else {
            this.playVideoView.resumeVideo();
        }
        if (playVideoView.isOverlayAudioPlaying()) {
            playVideoView.pauseOverlayAudio();
        } else {
            playVideoView.resumeOverlayAudio();
        }
    }

    /**
     * 下载事件
     */
    private void onDownloadClick(View view) {
        // The millisecond timestamp makes each export name distinct, e.g. transform-123456.mp4.
        String fileName = "transform-" + System.currentTimeMillis() + ".mp4";
        mPresenter.downloadVideo(this, IPCCameraUtils.downloadDir, fileName);
    }

    /**
     * 添加音频
     */
    private void onAddAudioClick(View view) {
        // This handler and the click on the selected-audio panel open the same list.
        showAudioListPopup();
    }

    /**
     * 点击叠加音频按钮，弹出列表
     */
    private void onOverlayAudioClick(View view) {
        showAudioListPopup();
    }

    private void showDownloadProgress(int progress) {
        downloadProgressDialog.setProgress(progress, "");
    }

    /**
     * 移除音频点击事件
     */
    private void onOverlayAudioRemoveClick(View view) {
        // Removing the overlay hides its panel, clears the selection in the list and stops the
        // audio player.
        overlayAudioPanel.setVisibility(View.GONE);
        overlayAudioAssist.clearSelectedAudio();
        playVideoView.stopOverlayAudio();
    }

    /**
     * 收起工具栏
     */
    private void onHidePanelClick(View view) {
        // Swaps the tool panel for the effect list; a touch on empty screen area or removing an
        // effect swaps them back.
        toolPanel.setVisibility(View.GONE);
        videoEditAssist.showEffectList();
    }

    /**
     * 隐藏视图
     */
    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 如果文字超出可见宽度，启动跑马灯
     */
    private static void startMarqueeIfOverflow(MarqueeText marqueeText) {
        // Example: a width of 300 with 10 padding on each side leaves 280; a 24-wide left icon and
        // 8 drawable padding leave 248. Text 260 wide then scrolls, while text 240 wide stays
        // still.
        float textWidth = marqueeText.getTextWidth();
        int availableWidth = marqueeText.getWidth()
                - marqueeText.getPaddingLeft()
                - marqueeText.getPaddingRight();
        // Index 0 of the compound drawables is the left one; with no left icon its width counts as
        // 0.
        Drawable icon = marqueeText.getCompoundDrawables()[0];
        int iconWidth = icon != null ? icon.getIntrinsicWidth() : 0;
        int drawablePadding = marqueeText.getCompoundDrawablePadding();
        int maxWidth = availableWidth - iconWidth - drawablePadding;
        if (textWidth <= maxWidth) return; // 文字未超出，不启动跑马灯
        marqueeText.startScroll();
    }

    /**
     * 更新转码进度
     */
    private void updateConvertProgress(int progress) {
        // The null check drops progress that arrives after the dialog was cleared.
        if (convertProgressDialog != null) {
            convertProgressDialog.updateProgress(progress);
        }
    }

    /**
     * 显示转码加载框
     */
    private void showConvertDialog() {
        if (convertProgressDialog != null && convertProgressDialog.isShowing()) {
            return;
        }
        // Only this cancel button closes the dialog, because back presses and outside touches are
        // disabled below. It stops the edit and dismisses the dialog but leaves the field set.
        convertProgressDialog = new ProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.cancelEditVideo();
                convertProgressDialog.dismiss();
            }
        });
        convertProgressDialog.setCancelable(false);
        convertProgressDialog.setCanceledOnTouchOutside(false);
        convertProgressDialog.show();
    }

    /**
     * 弹出音频列表面板
     */
    private void showAudioListPopup() {
        // The activity's content root is handed to the helper as the anchor for the list.
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        overlayAudioAssist.showAudioList(this, rootView);
    }

    @Override
    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    protected void checkDevId() {
        // do nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.d;
    }

    @Override
    protected String getPageName() {
        return "VideoEditingActivity";
    }

    @Override
    protected void initData() {
        L.e("[VideoEdit]VideoEditingActivity", "initData" + getIntent().getExtras());
        // 获取 homeId
        String homeId = FamilyManagerUtils.getCurrentHomeId() + "";
        // 从 Intent 中获取 stockId
        String stockIdStr = getIntent().getStringExtra("stockId");
        long stockId = 0L;
        // A missing, empty or non-numeric stockId stays 0; for example "42" gives 42 and "abc"
        // gives 0.
        if (stockIdStr != null && !TextUtils.isEmpty(stockIdStr)) {
            try {
                stockId = Long.parseLong(stockIdStr);
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值 0
            }
        }
        // 记录进入页面的时间戳
        pageEnterTime = System.currentTimeMillis();
        // 从 Intent 中获取 videoUrl
        String videoUrl = getIntent().getStringExtra("videoUrl");
        L.e("[VideoEdit]VideoEditingActivity", "initData, homeId=" + homeId
                + ",stockId=" + stockId + ",videoUrl=" + videoUrl);
        // 设置 homeId
        mPresenter.setHomeId(homeId);
        // 设置 stockId
        mPresenter.setStockId(stockId);

        // The presenter gets the original video before the audio list request and before the
        // player loads it; once loaded, the player starts on its own through onPrepared.
        mPresenter.setOriginVideoData(videoUrl);
        mPresenter.setEnterPageTimestamp(pageEnterTime);
        overlayAudioAssist.requestAudioList();
        playVideoView.setVideoData(videoUrl);

        // 页面开始
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        // Reporting is skipped when no report service is registered.
        if (reportService != null) {
            Map<String, Object> transactionExtra = new HashMap<>();
            transactionExtra.put("operation", "start_video_edit");
            transactionExtra.put("start_timeStamp", pageEnterTime + "");
            // The duration is read from the video's metadata on the calling thread and reported as
            // 0 if reading fails.
            transactionExtra.put("video_duration", getVideoDurationMs(this, videoUrl) + "");
            reportService.sendWonderfulTimeEvent(transactionExtra);
        }

        AIModelStatUtils.reportDetectStart(stockId);
    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        return new VideoEditPresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Forces a black status bar on this screen whatever the theme sets.
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);

        toolbarTitle = findViewById(R.id.r2);
        toolbarTitle.setText(R.string.C1);
        setDisplayHomeAsUpEnabled(R.drawable.x, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The player listener refers to the controller and play button, which are assigned just
        // below; it only uses them in later callbacks, so this order works.
        super.initView(savedInstanceState);
        initVideoView();
        initMediaControl();
        toolPanel = findViewById(R.id.P);
        // 播放暂停
        playPauseButton = findViewById(R.id.I0);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        // 下载
        View downloadButton = findViewById(R.id.l3);
        downloadButton.setOnClickListener(this::onDownloadClick);

        // 添加音频
        View audioMixButton = findViewById(R.id.k);
        audioMixButton.setOnClickListener(this::onAddAudioClick);

        // 已选音频模块（整体可点）
        overlayAudioPanel = findViewById(R.id.n1);
        overlayAudioPanel.setOnClickListener(this::onOverlayAudioClick);

        audioNameText = findViewById(R.id.Y2);

        // 移除已选音频
        View audioMixClearButton = findViewById(R.id.U0);
        audioMixClearButton.setOnClickListener(this::onOverlayAudioRemoveClick);

        // 收起工具栏按钮
        View arrowButton = findViewById(R.id.a1);
        arrowButton.setOnClickListener(this::onHidePanelClick);

        // 初始化叠加音频
        mPresenter.createCacheDir(this);
        // The audio helper asks the presenter whether the video has its own audio track.
        overlayAudioAssist = new OverlayAudioListAssist(this, mPresenter, new OverlayAudioListAssist.OnAudioSetListener() {
            @Override
            public boolean hasOriginAudio() {
                return mPresenter.hasOriginAudio();
            }
        });
        // The effect list helper shares the presenter so that effect choices go straight to it.
        videoEditAssist = new VideoEditAssist(this, (RecyclerView) findViewById(R.id.r3), mPresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        L.e("[VideoEdit]VideoEditingActivity", "onCreate");
        // The toolbar is set up here after the base onCreate has run.
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // 页面结束
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            Map<String, Object> transactionExtra = new HashMap<>();
            transactionExtra.put("operation", "end_video_edit");
            // The exit time is read again for the timestamp, so the two values can differ by a few
            // milliseconds.
            long stayDuration = System.currentTimeMillis() - pageEnterTime;
            transactionExtra.put("end_timeStamp", System.currentTimeMillis() + "");
            transactionExtra.put("video_operation_duration", stayDuration + "");
            reportService.sendWonderfulTimeEvent(transactionExtra);
        }
        super.onDestroy();
        L.e("[VideoEdit]VideoEditingActivity", "onDestroy");
        // Drops any pending hide of the download success tip so it does not run after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        if (videoEditAssist != null) {
            videoEditAssist.hideEffectList();
        }
        // audioNameText is used without a null check, so this relies on initView having run.
        if (!audioNameText.isStopped()) {
            audioNameText.stopScroll();
        }
        playVideoView.releaseOverlayAudioPlayer();
        dismissConvertDialog();
        dismissDownloadDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 记录当前播放状态并暂停，避免后台继续播放
        if (playVideoView.isVideoPlaying()) {
            playVideoView.pauseVideo();
            videoWasPlaying = true;
        }
        if (playVideoView.isOverlayAudioPlaying()) {
            playVideoView.pauseOverlayAudio();
            overlayAudioWasPlaying = true;
        }
        // Cancel video download if downloading
        if (downloadProgressDialog  != null && downloadProgressDialog.isShowing()) {
            L.e("[VideoEdit]VideoEditingActivity", "onPause, cancel download");
            mPresenter.cancelEditVideo();
            dismissDownloadDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复之前暂停的播放状态
        if (videoWasPlaying && !playVideoView.isVideoPlaying()) {
            playVideoView.resumeVideo();
        }
        if (overlayAudioWasPlaying && !playVideoView.isOverlayAudioPlaying()) {
            playVideoView.resumeOverlayAudio();
        }
        // Both flags are cleared after every resume, so a later pause starts from a clean state.
        overlayAudioWasPlaying = false;
        videoWasPlaying = false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space closes the effect list and shows the tool panel.
        if (videoEditAssist != null) {
            videoEditAssist.hideEffectList();
            toolPanel.setVisibility(View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onViewCancelVideoEffect(String originVideoPath, VideoEffectType videoEffectType) {
        // Cancelling an effect replays the original video and lets the helper unmark that effect.
        playVideoView.startVideoWithUrl(originVideoPath);
        videoEditAssist.cancelEffect(videoEffectType);
    }

    @Override
    public void onViewConvertFail() {
        CameraToastUtil.showToast(this, R.string.v);
    }

    @Override
    public void onViewConvertProgress(float progress) {
        // Progress comes as a fraction; for example 0.375 becomes 37, since the cast truncates.
        updateConvertProgress((int) (progress * 100));
    }

    @Override
    public void onViewDownloadFail() {
        CameraToastUtil.showToast(this, R.string.v);
    }

    @Override
    public void onViewDownloadProgress(float progress) {
        // Same fraction-to-percent scaling as conversion, passed to the download dialog.
        showDownloadProgress((int) (progress * 100));
    }

    @Override
    public void onViewDownloadSuccess() {
        View toastSuccessTip = findViewById(R.id.m1);
        toastSuccessTip.setVisibility(View.VISIBLE);
        // The success tip stays visible for 1000 ms; onDestroy removes this task if it has not run
        // yet.
        mainHandler.postDelayed(() -> hideView(toastSuccessTip), 1000);
    }

    @Override
    public void onViewEnableOverlayAudio(boolean enable) {
        // 是否启用叠加音频模块
        if (!enable) {
            playVideoView.stopOverlayAudio();
            overlayAudioPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> overlayAudioList) {
        overlayAudioAssist.setAudioList(overlayAudioList);
    }

    @Override
    public void onViewFetchOverlayAudioListFail() {
        overlayAudioAssist.onFetchAudioListFail();
    }

    @Override
    public void onViewHideConvertDialog() {
        dismissConvertDialog();
    }

    @Override
    public void onViewHideDownloadDialog() {
        dismissDownloadDialog();
    }

    @Override
    public void onViewRemoveVideoEffect(String originVideoPath) {
        // Removing the effect goes back to the original video, closes the effect list and brings
        // back the tool panel.
        playVideoView.startVideoWithUrl(originVideoPath);
        videoEditAssist.hideEffectList();
        toolPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewSetOriginAudioVolume(float audio) {
        // The same volume is passed for both arguments.
        playVideoView.setVideoVolume(
                audio,
                audio
        );
    }

    @Override
    public void onViewSetOverlayAudioPath(String audioUrl, String audioName) {
        // 播放已选择叠加音频
        playVideoView.startOverlayAudioWithUrl(audioUrl);
        overlayAudioPanel.setVisibility(View.VISIBLE);
        // 更新已选音频面板 UI
        if (!audioNameText.isStopped()) {
            audioNameText.stopScroll();
        }
        audioNameText.setText(audioName);
        postMarqueeCheck(audioNameText);
    }

    @Override
    public void onViewSetOverlayAudioVolume(float overlay) {
        playVideoView.setOverlayAudioVolume(
                overlay,
                overlay
        );
    }

    @Override
    public void onViewShowConvertDialog() {
        showConvertDialog();
    }

    @Override
    public void onViewShowDownloadDialog() {
        showDownloadDialog();
    }

    @Override
    public void onViewStartPlayEffectVideo(String videoUrl) {
        playVideoView.startVideoWithUrl(videoUrl);
    }
}
