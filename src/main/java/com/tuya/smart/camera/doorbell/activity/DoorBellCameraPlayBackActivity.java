/*
 * Plays back recorded clips from a doorbell camera and shows the list of recorded time pieces for
 * the selected day. The activity holds no playback logic: taps, lifecycle events and configuration
 * changes go to DoorBellCameraPlaybackPresenter, which calls back through the
 * IDoorBellCameraPlaybackView methods to change loading state, lists and layout. The presenter
 * must exist before any view is set up, because view setup already calls into it. Picking a list
 * row starts playback of that piece. Each new list triggers an automatic click on its first row.
 * The full-screen and back buttons only request an orientation; the layout changes are driven by
 * the presenter through fullScreen and portraitScreen.
 */
package com.tuya.smart.camera.doorbell.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tutk.IOTC.MonitorClickListener;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.doorbell.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.tuya.smart.camera.doorbell.presenter.DoorBellCameraPlaybackPresenter;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraPlaybackView;
import com.tuya.smart.camera.utils.DialogUtils;
import com.tuya.smart.camera.utils.ScreenUtils;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.tuya.smart.camera.widget.ToolBarTitleView;
import com.tuya.smart.camera.widget.loading.LoadingImageView;
import com.tuya.smart.camera.widget.loading.LoadingView2;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements View.OnClickListener, IDoorBellCameraPlaybackView {
    private static final String TAG = "DoorBellCameraPlayBackActivity";
    private static final int ASPECT_RATIO_DENO = 16;//宽高比的分母
    private static final int ASPECT_RATIO_ELEMENT = 9;//宽高比的分子
    private DoorBellCameraPlaybackPresenter mPresenter;
    private ToolBarTitleView mTBtitleView;
    private TutkMoniterVideoView mVideoView;
    private LoadingView2 mLoadingView2;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout mRlcontroller;
    private DrawableTextView mDtvMonth;
    private ImageView mIvFullScreen;

    /**
     * camera view
     */
    private RelativeLayout mRVMediaLayout;
    private DoorBellCameraPlaybackTimeAdapter mAdapter;
    private View mVCameraScreenTopBar;
    private LoadingImageView mIvMute;
    private AlertDialog mDialog;

    /**
     * Opens the playback screen for the camera given by uuId, passing it under the
     * "extra_camera_uuid" key; the caller receives the result through its own onActivityResult
     * with requestCode.
     */
    public static void gotoDoorBellCameraPlayBackActivity(String uuId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DoorBellCameraPlayBackActivity.class);
        intent.putExtra("extra_camera_uuid", uuId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_playback);
        // The presenter is created first because initView calls it directly (generateCameraView,
        // getCurrentDayString) and registers listeners that forward to it.
        initPresenter();
        initView();
        initToolbar();
        // Runs last so that any view callbacks the storage check triggers find every field already
        // bound.
        mPresenter.checkDeviceStorage();
    }

    private void initView() {
        mRVMediaLayout = (RelativeLayout) findViewById(R.id.media_layout);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mVideoView = (TutkMoniterVideoView) findViewById(R.id.tmv_video_view);

        // A tap on the video surface is handed to the presenter, which decides whether to toggle
        // the on-screen controls.
        mVideoView.SetOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                mPresenter.videoViewClick();
            }
        });

        mPresenter.generateCameraView(mVideoView);
        mLoadingView2 = (LoadingView2) findViewById(R.id.lv_video_loading);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_rec_timer);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mRlcontroller = (RelativeLayout) findViewById(R.id.rl_controller);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mIvMute = (LoadingImageView) findViewById(R.id.iv_mute);
        mDtvMonth = (DrawableTextView) findViewById(R.id.dtv_month);
        mDtvMonth.setText(mPresenter.getCurrentDayString());
        mDtvMonth.setOnClickListener(this);
        // requestVideoLayout must run before initRecycleView, since it is where mAdapter is
        // created; swapping them would attach a null adapter to the list.
        requestVideoLayout();
        initRecycleView();
    }

    /**
     * Sets up a vertical list of recorded time pieces, with a custom divider drawable between
     * rows.
     */
    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerDown = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDown.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(dividerDown);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sizes the video area to the full screen width at a 16:9 ratio and pins it under the action
     * bar. It is called again on every switch between full screen and portrait, so the width is
     * read fresh each time.
     */
    private void requestVideoLayout() {
        int measuredWidth = ScreenUtils.getScreenWidth(this);
        // The multiplication comes before the division to keep integer precision, e.g. a width of
        // 1080 gives 1080 * 9 / 16 = 9720 / 16 = 607.
        int measuredHeight = measuredWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRVMediaLayout.getLayoutParams();
        layoutParams.width = measuredWidth;
        layoutParams.height = measuredHeight;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        mRVMediaLayout.setLayoutParams(layoutParams);
        // the adapter is attached to the list only once, so keep the same instance
        if (mAdapter == null) {
            mAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new OnItemOperateListener1() {
                @Override
                public void onClick(int index, Object msg) {
                    // The adapter hands back the tapped row's object, which must be a
                    // TimePieceBean or the cast throws.
                    mPresenter.startPlayback((TimePieceBean) msg);
                }
            });
        }

        mRVMediaLayout.requestLayout();
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // The visibility of the full-screen top bar stands for whether the on-screen controls are
        // currently shown.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void fullScreen() {
        // Hides the action bar, date picker, list and full-screen button. It also turns on the
        // loading view's touch handling, so taps over it still reach videoViewClick.
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout();
        mLoadingView2.setFlag(true);
        mLoadingView2.setOnTouchListener(mOnTouchListener);
        mDtvMonth.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaybackStart() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mIvMute.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaybackOver() {
        // Uses the same loading-view state as showNoplaybackUI, showing the end-of-video text with
        // the error image hidden. The full-screen and mute buttons are hidden until
        // showPlaybackStart shows them again.
        mLoadingView2.setErrorMsg(getResources().getString(R.string.ipc_video_end));
        mLoadingView2.setState(2);
        mIvFullScreen.setVisibility(View.GONE);
        mLoadingView2.setErrorImageVisibility(View.GONE);
        mIvMute.setVisibility(View.GONE);
    }

    @Override
    public void portraitScreen() {
        // Reverses fullScreen: the action bar, list, date and controller return, and the loading
        // view stops taking touches.
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout();
        mRecyclerView.setVisibility(View.VISIBLE);
        mDtvMonth.setVisibility(View.VISIBLE);
        mLoadingView2.setFlag(false);
        mLoadingView2.setOnTouchListener(null);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
    }

    private void initPresenter() {
        // The activity is passed twice, once as the context and once as the view the presenter
        // reports back to.
        mPresenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    @Override
    public void startVideoLoading(int mState, int messageResid) {
        // The message resource is resolved to text and set before the state, so the new state
        // shows with the new message.
        mLoadingView2.setLoadingMsg(getResources().getString(messageResid));
        mLoadingView2.setState(mState);
    }

    @Override
    public void updateCalender(Map<String, List<String>> hasDataDays) {
        //nothing
    }

    @Override
    public void setCurrentDay(String currentDay) {
        //nothing
    }

    @Override
    public void showNoplaybackUI(String msg, boolean isShowCalendar) {
        // A null or empty message falls back to the default "no records today" text.
        if (TextUtils.isEmpty(msg)) {
            mLoadingView2.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            mLoadingView2.setErrorMsg(msg);
        }
        mLoadingView2.setState(2);
        // The refresh listener is cleared, so the error state offers no retry. The list and
        // controller are hidden and the no-data label is shown.
        mLoadingView2.setRefrechListener(null);
        mRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.GONE);
    }

    @Override
    public void showFormatSDCardDialog() {
        // The dialog is built only once and reused on later calls, so the listener below is bound
        // to the first instance.
        if (mDialog == null) {
            mDialog = DialogUtils.simple2SyteNoDialog(
                    this,
                    getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button acts: it starts formatting and shows a
                            // loading state with the format message. Any other button just closes
                            // the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mPresenter.formatSDcard();
                                startVideoLoading(2, R.string.ipc_sdcard_format);
                            }
                        }
                    }
            );
        }
        mDialog.show();
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        // The top bar and controller slide in or out together, and each takes its final visibility
        // when its animation ends.
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlcontroller, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlcontroller, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void showPlaybackUI() {
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBtMuteStatus(int muteState) {
        // The mute icon is shown as selected when muteState equals 2. The click listener is
        // attached here, so mute only reacts once the presenter has reported a state.
        mIvMute.setImageSelected(muteState == 2);
        mIvMute.showImageView();
        mIvMute.setOnClickListener(this);
    }

    @Override
    public void updateDayText(String dayStr) {
        mDtvMonth.setText(dayStr);
    }

    @Override
    public void updatePlaybackTimeList(List<TimePieceBean> mPieceBeen) {
        // New items replace the old ones and the no-data label is hidden.
        findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
        mAdapter.setItems(mPieceBeen);
        mAdapter.notifyDataSetChanged();
        // Posted so it runs after the list has laid out the new rows; before that, getChildAt(0)
        // may still be null. It clicks the first child the layout manager holds, and nothing
        // happens if the list is empty.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View childAt = mRecyclerView.getLayoutManager().getChildAt(0);
                if (childAt != null) {
                    childAt.performClick();
                }
            }
        });
    }

    /**
     * Shared by every playAni call: it is set in onAnimationStart and cleared in onAnimationEnd.
     * While it is set, a new playAni call loads its animation but does not start it, so that view
     * keeps its current visibility.
     */
    private boolean isAnimation = false;

    private void playAni(final View view, int animId, final int visible) {//执行动画
        Animation ani = AnimationUtils.loadAnimation(this, animId);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // In portrait the controller is forced visible even after a hide animation, so
                // hiding it only takes effect in landscape.
                if (view.getId() == R.id.rl_controller && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visible);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is attached before this check; if the animation is not started, the
        // listener never fires and the view's visibility stays as it was.
        if (isAnimation == false && view != null) {
            view.startAnimation(ani);
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_mute == v.getId()) {
            mPresenter.mute();
        } else if (R.id.dtv_month == v.getId()) {
            mPresenter.calendManagerShow();
        } else if (R.id.iv_full_screen == v.getId()) {
            // Requests landscape for full screen; the layout switch follows when the presenter
            // handles the resulting configuration change.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == v.getId()) {
            // The back arrow in the full-screen top bar returns to portrait.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the superclass call so the presenter sees the already-updated
        // configuration and can pick the full-screen or portrait layout.
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
        // When finishing, the presenter is released during onPause rather than waiting for
        // onDestroy.
        if (isFinishing()) destory();
    }

    /**
     * Ensures that mPresenter.onDestroy runs at most once, however many times destory is called.
     */
    private boolean isDestoryed = false;

    private void destory() {
        if (!isDestoryed) {
            mPresenter.onDestroy();
            isDestoryed = true;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Attached to the loading view only in full screen by fullScreen, and removed again in
     * portraitScreen.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes every touch event; only the release counts as a click on the video.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mPresenter.videoViewClick();
            }
            return true;
        }
    };

}
