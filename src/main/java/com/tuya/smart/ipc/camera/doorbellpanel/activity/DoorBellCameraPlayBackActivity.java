/*
 * Plays a doorbell camera's recorded video for one day: a 16:9 player above a vertical list of
 * recorded time pieces, with mute, date and full-screen controls. The activity is a passive view
 * that builds its presenter first and then passes it clicks, touches, lifecycle events and
 * configuration changes. The presenter calls back through the view interface to fill the list, set
 * loading and error states, switch between full-screen and portrait layouts and show or hide the
 * overlays. Full-screen is entered only by requesting landscape orientation. Overlay animations
 * are skipped while the shared animating flag is set.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import unnamed.AnimRes2;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import unnamed.DividerDecoration;
import unnamed.DoorBellCameraPlaybackPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.L;

public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements IDoorBellCameraPlaybackView, View.OnClickListener {

    public DoorBellCameraPlaybackPresenter presenter;

    public ToolBarTitleView titleView;
    public ThingCameraView videoView;
    public RecyclerView timeRecyclerView;
    public DrawableTextView dateTextView;
    public RecyclerView.LayoutManager layoutManager;
    public DoorBellCameraPlaybackTimeAdapter timeAdapter;
    public RelativeLayout mediaLayout;
    public View fullTopBar;
    public AlertDialog sdcardDialog;
    public RelativeLayout controllerLayout;
    public ImageView fullScreenButton;
    public LoadingImageViewButton muteButton;
    public CameraLoadingView loadingView;
    /**
     * Set when an overlay animation starts and cleared when it ends; playAni starts no new
     * animation while it is true.
     */
    public boolean animating = false;

    /**
     * Attached to the loading view only in full-screen and removed in portrait, so that taps there
     * reach presenter.videoViewClick just as the video view's own callback does.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every touch event is consumed; only the release counts as a click on the video.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                presenter.videoViewClick();
            }
            return true;
        }
    };

    @Override
    public boolean isScreenOperatorVisible() {
        // The full-screen top bar's visibility serves as the flag for whether the overlays are
        // currently shown.
        return fullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            // Showing slides the top bar down from above and the controls up from below; hiding
            // reverses both directions.
            playAni(fullTopBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(controllerLayout, AnimRes2.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(fullTopBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(controllerLayout, AnimRes2.camera_push_down_out, View.GONE);
        }
    }

    public final void playAni(final View view, int res, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, res);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // In portrait the controller row is kept visible whatever visibility was
                // requested, so only the landscape overlay is really hidden.
                if (view.getId() == IdRes2.rl_controller && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // If an earlier animation is still running, the new one is dropped, and because its
        // listener never fires the view keeps its current visibility.
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(IdRes2.action_bar_layout).setVisibility(View.GONE);
        // Recomputes the video area from the current screen width, which has changed with the
        // orientation.
        initMediaLayout();
        loadingView.setFlag(true);
        loadingView.setOnTouchListener(touchListener);
        dateTextView.setVisibility(View.GONE);
        timeRecyclerView.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.GONE);
        fullTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void portraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(IdRes2.action_bar_layout).setVisibility(View.VISIBLE);
        initMediaLayout();
        timeRecyclerView.setVisibility(View.VISIBLE);
        dateTextView.setVisibility(View.VISIBLE);
        loadingView.setFlag(false);
        loadingView.setOnTouchListener(null);
        // The controller row and full-screen button are shown again here, in case a hide animation
        // or an earlier full-screen layout left them hidden.
        findViewById(IdRes2.rl_controller).setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        fullTopBar.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateDayText(String dayText) {
        dateTextView.setText(dayText);
    }

    @Override
    public void showPlaybackControls() {
        timeRecyclerView.setVisibility(View.VISIBLE);
        findViewById(IdRes2.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void setMuteState(int type) {
        // A type of 2 marks the button as selected, and any other value shows it unselected. The
        // click listener is attached only here, so the mute button does nothing until the
        // presenter first reports a state.
        boolean isChecked = type == 2;
        muteButton.setImageSelected(isChecked);
        muteButton.showImageView();
        muteButton.setOnClickListener(this);

    }

    @Override
    public void showControls() {
        fullScreenButton.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimePieces(List<TimePieceBean> timePieceBeanList) {
        // Hides the no-data label that showNoRecords may have shown earlier.
        findViewById(IdRes2.dtv_no_data).setVisibility(View.GONE);
        timeAdapter.setItems(timePieceBeanList);
        timeAdapter.notifyDataSetChanged();
        // The click is posted so that it runs after the list has laid out the new items; before
        // that the layout manager has no child and getChildAt(0) returns null. An empty list
        // therefore clicks nothing.
        timeRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = timeRecyclerView.getLayoutManager().getChildAt(0);
                if (view != null)
                    view.performClick();
            }
        });
    }

    @Override
    public void setLoadingState(int state, int id) {
        // id is a string resource id, resolved here into the message shown together with the given
        // state.
        loadingView.setLoadingMsg(getResources().getString(id));
        loadingView.setState(state);
    }

    @Override
    public void showVideoEnd() {
        loadingView.setErrorMsg(getResources().getString(StringRes5.ipc_video_end));
        // The end message uses the same state number as the no-records message, and hiding the
        // error button leaves no retry action.
        loadingView.setState(2);
        fullScreenButton.setVisibility(View.GONE);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
    }

    @Override
    public void showFormatSDCardDialog() {
        // The dialog is built on the first call and reused on every later call.
        if (sdcardDialog == null) {
            sdcardDialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(StringRes5.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // Only the positive button formats the card. The loading view then
                            // shows state 2 with the formatting message.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.formatSDcard();
                                setLoadingState(2, StringRes5.ipc_sdcard_format);
                            }
                        }
                    });
        }
        sdcardDialog.show();
    }

    @Override
    public void showNoRecords(String tips, boolean isPlan) {
        // Null or empty tips fall back to the default no-records-today text.
        if (TextUtils.isEmpty(tips)) {
            loadingView.setErrorMsg(getResources().getString(StringRes5.ipc_playback_no_records_today));
        } else {
            loadingView.setErrorMsg(tips);
        }
        loadingView.setState(2);
        // Removing the refresh listener leaves the message with no retry action. The list and
        // controller rows are hidden in favour of the no-data label.
        loadingView.setRefrechListener(null);
        timeRecyclerView.setVisibility(View.GONE);
        findViewById(IdRes2.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(IdRes2.rl_controller).setVisibility(View.GONE);
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the views because initView and initToolbar read the SDK
        // provider, selected date and device name from it. start runs last, once every view
        // exists.
        setContentView(LayoutRes4.camera_activity_doorbell_playback);
        initPresenter();
        initView();
        initToolbar();
        presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = findViewById(IdRes2.tb_title_view);
        titleView.setTitleView(presenter.getDeviceName());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white,null);
    }

    public final void initPresenter() {
        // mDevId is inherited from the base activity and tells the presenter which device to play
        // back.
        presenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
    }

    public final void initView() {
        mediaLayout = findViewById(IdRes2.media_layout);
        findViewById(IdRes2.iv_camera_back).setOnClickListener(this);
        videoView = findViewById(IdRes2.tmv_video_view);
        // The callback is set before createVideoView so that its onCreated hook can hand the new
        // render view to the presenter.
        videoView.setViewCallback(videoViewCallback);
        videoView.createVideoView(presenter.getSdkProvider());
        loadingView = findViewById(IdRes2.lv_video_loading);
        timeRecyclerView = findViewById(IdRes2.rv_rec_timer);
        fullTopBar = findViewById(IdRes2.rl_camera_full_top_bar);
        controllerLayout = findViewById(IdRes2.rl_controller);
        fullScreenButton = findViewById(IdRes2.iv_full_screen);
        fullScreenButton.setOnClickListener(this);
        muteButton = findViewById(IdRes2.iv_mute);
        dateTextView = findViewById(IdRes2.dtv_month);
        dateTextView.setText(presenter.getSelectedDate());
        dateTextView.setOnClickListener(this);
        // initMediaLayout must run before initRecyclerView, because that is where the adapter
        // later attached to the list is created.
        initMediaLayout();
        initRecyclerView();
    }

    public final void initMediaLayout() {
        // 16:9 video area placed below the action bar
        int width = Utils.getScreenWidth(this);
        // For a screen 1080 pixels wide this gives 1080 * 9 / 16 = 607 after integer division.
        int height = width * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, IdRes2.action_bar_layout);
        mediaLayout.setLayoutParams(layoutParams);
        // The adapter is built only on the first call, during initView, so the calls from
        // fullScreen and portraitScreen keep the one attached to the list.
        if (timeAdapter == null) {
            timeAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new DoorBellCameraPlaybackTimeAdapter.OnItemOperateListener() {
                @Override
                public void onItemOperate(int position, Object item) {
                    // Each tapped row's item is cast to TimePieceBean and passed to the presenter
                    // as the piece to play.
                    presenter.selectTimePiece((TimePieceBean) item);
                }
            });
        }
        mediaLayout.requestLayout();
    }

    public final void initRecyclerView() {

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        timeRecyclerView.setLayoutManager(layoutManager);
        DividerDecoration decoration = new DividerDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, com.tuya.smart.camera.R.drawable.camera_playback_divider_item_decoration));
        timeRecyclerView.addItemDecoration(decoration);
        timeRecyclerView.setAdapter(timeAdapter);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (IdRes2.iv_mute == v.getId()) {
            presenter.toggleMute();
        } else if (IdRes2.dtv_month == v.getId()) {
            presenter.calendManagerShow();
        } else if (IdRes2.iv_full_screen == v.getId()) {
            // Only the orientation is requested here; the layout itself is not changed until the
            // resulting configuration change reaches onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (IdRes2.iv_camera_back == v.getId()) {
            // The back icon requests portrait orientation in the same way.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public String getPageName() {
        return "DoorBellCameraPlayBackActivity";
    }

    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            // Binds the presenter's monitor to the render view as soon as the video view has
            // created it.
            presenter.generateMonitor(view);
        }

        @Override
        public void videoViewClick() {
            presenter.videoViewClick();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen may sleep again while the activity is paused; onResume restores the
        // keep-screen-on flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The monitor is bound again on every resume with the view created earlier, and this
        // happens before presenter.onResume runs.
        presenter.generateMonitor(videoView.createdView());
        presenter.onResume();
    }
}
