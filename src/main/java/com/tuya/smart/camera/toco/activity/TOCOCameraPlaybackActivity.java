/*
 * Drives the recorded-video playback screen for one camera, with the actual work delegated to
 * CameraPlaybackPresenter and this activity acting as its ICameraPlaybackView. A calendar pick or
 * a tap on a time-list row is forwarded to the presenter, which calls back into methods such as
 * updateCalender, updatePlaybackTimeList, the loading-state methods and setBtMuteStatus to refresh
 * the UI. Playback renders into the TocoVideoView surface returned by getSurface. Rotation swaps
 * between a portrait layout (list and month picker) and a full-screen landscape layout (animated
 * top bar and tool panel), after which the presenter is told the surface changed.
 */
package com.tuya.smart.camera.toco.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.smart.camera.camerasdk.tocoding.TocoVideoView;
import com.tuya.smart.camera.toco.adapter.PlaybackTimeAdapter;
import com.tuya.smart.camera.toco.presenter.CameraPlaybackPresenter;
import com.tuya.smart.camera.toco.view.ICameraPlaybackView;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.widget.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.tuya.smart.camera.widget.ToolBarTitleView;
import com.tuya.smart.camera.widget.loading.LoadingImageView;
import com.tuya.smart.camera.widget.loading.LoadingView2;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

public class TOCOCameraPlaybackActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPlaybackView {

    private static final String TAG = "TOCOCameraPlaybackActivity";
    /**
     * The video area is kept at 16:9, with height = width * 9 / 16 in integer pixels; for a
     * 1080-pixel-wide display that gives 9720 / 16 = 607.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;


    private CameraPlaybackPresenter mPresenter;

    private TocoVideoView mVideoView;
    private LoadingView2 mLoadingView2;
    private RelativeLayout mRlfullTopBar;
    private RelativeLayout mRlOperateToolPanel;
    private ImageView mIvFullScreen;
    private ToolBarTitleView mTBtitleView;

    private GestureDetector mGestureDetector;

    private boolean isDestoryed = false;
    private LoadingImageView mIvMute;

    /**
     * The device id travels as the "extra_camera_uuid" extra; the presenter later receives this
     * intent in initPresenter.
     */
    public static void gotoCameraPlaybackActivity(String devId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TOCOCameraPlaybackActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    /**
     * Shared by the video view and, in landscape, the loading overlay, so a tap on either reaches
     * the gesture detector. Returning true consumes every touch on those views.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mGestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    };
    private DrawableTextView mDtvMonth;
    private CalendarManager mCalendarManager;

    /**
     * Days the calendar reports as overdue are ignored. Any other day becomes the selection, and
     * the presenter fetches that day's recordings.
     */
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
            Log.d(TAG, "onSingleChoosee " + "year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            if (!overdue) {
                mCalendarManager.setCurrentSelectedDay(year, month, day);
                mPresenter.chooseCalenderData(year, month, day);
            }
        }
    };
    private boolean isAnimation = false;
    private PlaybackTimeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public boolean isFront() {
        return isFront;
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_toco_playback);
        // The order matters: initView creates mCalendarManager and the listeners, initPresenter
        // needs the activity's intent, initCurrentDate needs both of them, and initToolbar reads
        // the device name from the presenter.
        initView();
        initPresenter();
        initCurrentDate();
        initToolbar();
    }

    private void initCurrentDate() {
        mPresenter.setCurrentDate(mCalendarManager.getTodayString());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();

        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    private void initPresenter() {
        mPresenter = new CameraPlaybackPresenter(this, getIntent(), this);
    }

    private void initView() {
        // Only onSingleTapConfirmed is overridden, so a double tap does not count as a click on
        // the video.
        mGestureDetector = new GestureDetector(this, new OnPlayBackViewGestureListener());

        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);

        // Portrait sizing uses the full display width and derives the 16:9 height from it. The
        // loading view gets the same size so it covers the video exactly.
        int width = wm.getDefaultDisplay().getWidth();//准备好宽度
        int height = ((width * ASPECT_RATIO_WIDTH) / ASPECT_RATIO_HEIGHT);//准备好高度

        mVideoView = (TocoVideoView) findViewById(R.id.toco_video_view);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        mVideoView.setLayoutParams(params1);
        mVideoView.setOnTouchListener(mOnTouchListener);

        mLoadingView2 = (LoadingView2) findViewById(R.id.lv_video_loading);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mLoadingView2.setLayoutParams(params);
        mLoadingView2.setRefrechListener(new LoadingView2.OnRefreshListener() {
            @Override
            public void refresh() {

            }
        });
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mLoadingView2.setErrorImageVisibility(View.GONE);

        mRlOperateToolPanel = (RelativeLayout) findViewById(R.id.rl_operate_tool_panel);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_playback_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mIvMute = (LoadingImageView) findViewById(R.id.iv_toco_playback_mute);
        mIvMute.showImageView();
        // The mute button starts selected, which is the same state setBtMuteStatus gives for
        // status 0.
        mIvMute.setSelected(true);
        mIvMute.setOnClickListener(this);

        mRlfullTopBar = (RelativeLayout) findViewById(R.id.rl_camera_full_top_bar);

        mDtvMonth = (DrawableTextView) findViewById(R.id.dtv_month);

        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
        mDtvMonth.setText(mCalendarManager.getTodayString2());
        mDtvMonth.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_rec_timer);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A row click hands its RecTimePiecesBean to the presenter to play that recording.
        mAdapter = new PlaybackTimeAdapter(this, new OnItemOperateListener1() {

            @Override
            public void onClick(int pos, Object o) {
                mPresenter.startPlayback((RecTimePiecesBean) o);
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateCalender(Map<String, List<String>> dateInfos) {
        // This marks the calendar's query as finished and adds the days the presenter reports as
        // having recordings.
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(dateInfos);
    }

    @Override
    public void updatePlaybackTimeList() {
        List<RecTimePiecesBean> datas = mPresenter.getPlaybackDataDayCache();
        // A null or empty day hides the list and shows the no-data label, returning before the
        // adapter is touched.
        if (datas == null || datas.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
            return;
        } else {
            findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mAdapter.setItems(datas);
        mAdapter.notifyDataSetChanged();
        // The click is posted so it runs after the RecyclerView has laid out the new items; before
        // that, getChildAt(0) could be null or an old row. It clicks the first laid-out row, which
        // picks a recording without the user having to tap.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView.getLayoutManager().getChildAt(0) != null) {
                    mRecyclerView.getLayoutManager().getChildAt(0).performClick();
                }
            }
        });
    }

    @Override
    public void startVideoLoading(int id) {
        mLoadingView2.setLoadingMsg(getResources().getString(id));
        mLoadingView2.setState(0);
    }

    @Override
    public void stopVideoLoading() {
        mLoadingView2.setVisibility(View.GONE);
    }

    @Override
    public void startErrorVideoLoading(int id) {
        mLoadingView2.setErrorMsg(getResources().getString(id));
        mLoadingView2.setState(2);
    }

    @Override
    public void setBtMuteStatus(int muteStatus) {
        boolean imageSelected;
        // Status 0 selects the button image and any other value deselects it. showImageView swaps
        // back from the spinner that onClick showed while the mute request was pending.
        if (muteStatus == 0) {
            imageSelected = true;
        } else {
            imageSelected = false;
        }
        mIvMute.setImageSelected(imageSelected);

        mIvMute.showImageView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public Surface getSurface() {
        // This is the surface the presenter renders decoded video into; the presenter is told to
        // pick it up again through onChangeSurface after each layout change.
        return mVideoView.getHolder().getSurface();
    }

    @Override
    public void onClick(View view) {
        if (R.id.dtv_month == view.getId()) {
            //日历
            mPresenter.calendManagerShow();
        } else if (R.id.iv_toco_playback_mute == view.getId()) {
            mIvMute.showLoading();
            mPresenter.muteClick();
        } else if (R.id.iv_playback_full_screen == view.getId()) {
            // These two buttons only request an orientation; the layout itself is switched in
            // landscapeScreen and protraitScreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void setCurrentDay(String selectDayYearMonthString) {
        // The label is read from the calendar manager's selected day, and the string passed in is
        // not used.
        mDtvMonth.setText(mCalendarManager.getSelectDayString());
    }

    @Override
    public void landscapeScreen() {
        findViewById(R.id.rl_video_info).setVisibility(View.GONE);
        findViewById(R.id.rl_playback).setBackgroundResource(R.color.black);

        //横屏时候去掉状态栏
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mDtvMonth.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);

        // The video is fitted to fill the width at 16:9 and then capped by screen height. Example:
        // a 2340 x 1080 landscape display gives height 2340*9/16 = 1316 > 1080, so height becomes
        // 1080 and width becomes 1080*16/9 = 1920.
        int width = wm.getDefaultDisplay().getWidth();//准备好宽度
        int height = ((width * ASPECT_RATIO_WIDTH) / ASPECT_RATIO_HEIGHT);//准备好高度
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (height > screenHeight) {
            height = screenHeight;
            width = ((screenHeight * ASPECT_RATIO_HEIGHT) / ASPECT_RATIO_WIDTH);
        }

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.topMargin = 0;
        mVideoView.setLayoutParams(layoutParams);
        // The loading view shares the video's LayoutParams instance, so it is centred with exactly
        // the same size.
        mLoadingView2.setLayoutParams(layoutParams);
        mLoadingView2.setFlag(true);
        // In landscape a tap on the loading overlay also drives the gesture detector;
        // protraitScreen removes this again.
        mLoadingView2.setOnTouchListener(mOnTouchListener);

        mIvFullScreen.setVisibility(View.GONE);
        mRlfullTopBar.setVisibility(View.VISIBLE);

        // Called after the new size is set, so the presenter works with the resized surface.
        mPresenter.onChangeSurface();
    }

    @Override
    public void protraitScreen() {
        findViewById(R.id.rl_playback).setBackgroundResource(R.color.white);
        // This undoes the FLAG_FULLSCREEN added in
        // landscapeScreen().
        this.getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();//准备好宽度
        int height = ((width * ASPECT_RATIO_WIDTH) / ASPECT_RATIO_HEIGHT);//准备好高度
        // Fresh LayoutParams are built here so the CENTER_IN_PARENT rule added in landscapeScreen
        // does not carry over.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mLoadingView2.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mLoadingView2.setFlag(false);
        mLoadingView2.setOnTouchListener(null);

        mPresenter.onChangeSurface();

        mRlfullTopBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mDtvMonth.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_video_info).setVisibility(View.VISIBLE);
    }

    @Override
    public void initSystemBarColor() {
        this.getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mRlfullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlOperateToolPanel, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mRlfullTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlOperateToolPanel, R.anim.camera_push_down_out, View.GONE);
        }
    }

    /**
     * The visibility is applied when the animation ends, not when it starts, so a hiding view
     * stays on screen until its exit animation finishes.
     */
    private void playAni(final View v, int anim, final int visibility) {
        Animation showDownAni = AnimationUtils.loadAnimation(this, anim);
        showDownAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // isAnimation is true from start to end of an animation started here, and any
                // playAni request made in that time is dropped.
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // In portrait the tool panel is forced to stay visible, even when a hide was
                // requested.
                if (v.getId() == R.id.rl_operate_tool_panel && mPresenter.isPortrait()) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (!isAnimation) {
            if (v != null)
                v.startAnimation(showDownAni);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
        // When the activity is finishing, the presenter is torn down here, in onPause, rather than
        // waiting for onDestroy.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void destory() {
        mPresenter.onDestroy();
        if (!isDestoryed) {
            isDestoryed = true;
        }
    }

    class OnPlayBackViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Returning false after notifying the presenter; the touch itself was already consumed
            // by mOnTouchListener.
            mPresenter.videoViewClick();
            return false;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
