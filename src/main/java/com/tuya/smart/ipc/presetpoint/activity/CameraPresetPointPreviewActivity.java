/*
 * Previews one preset point: it shows the camera video in a 16:9 box, lets the user steer with a
 * directional pad and hold-to-zoom buttons, and calls deletePoint from a toolbar menu. onCreate
 * runs toolbar, views, presenter and control binding in that order; initView reads the point name
 * from the intent before initPresenter uses it, and bindControls needs the presenter to ask which
 * PTZ directions and zoom are supported. The video surface reaches the presenter's generateMonitor
 * both when the video view reports onCreated and on every onResume. Loading and error states drive
 * LoadingImageView, and taps on its error or wake-up text go back to the presenter through
 * rxOnClick.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

import unnamed.AttrRes;
import unnamed.CameraPresetPointPreviewPresenter;
import com.calverex.stencil.utils.PadUtil;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.MenuRes;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import unnamed.StringRes5;

public class CameraPresetPointPreviewActivity extends BaseCameraActivity
        implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewView, RXClickUtils.IRxCallback {

    public ThingCameraView videoView;

    public LoadingImageView loadingImage;

    public NewUIPTZControlView ptzControlView;

    public LinearLayout cloudPlatformControl;
    public ImageView enlargeButton;
    public ImageView shrinkButton;

    public RelativeLayout cloudVideoLayout;

    public CameraPresetPointPreviewPresenter presenter;
    /**
     * Taken from the "point" intent extra and may be null; loadPoint is skipped for an empty name,
     * but deletePoint still receives whatever value is stored here.
     */
    public String pointName;

    @Override
    public String getPageName() {
        return getString(StringRes5.ipc_settings_preset_point);
    }

    public final void initPresenter() {
        presenter = new CameraPresetPointPreviewPresenter(this, mDevId, this);
        // The presenter is assigned before createVideoView, so videoViewCallback's onCreated,
        // which dereferences presenter without a null check, finds it set.
        videoView.createVideoView(presenter.getSdkProvider());
        if (!TextUtils.isEmpty(pointName)) {
            presenter.loadPoint(pointName);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TypedValue tv = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(tv.resourceId, null);
        // The listener ignores which menu item was clicked: any click goes to deletePoint, and
        // returning true marks the event consumed.
        setMenu(MenuRes.camera_preset_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (null != presenter) {
                    presenter.deletePoint(pointName);
                }
                return true;
            }
        });
    }

    public final void initView() {
        cloudVideoLayout = findViewById(IdRes2.cloud_video_layout);
        videoView = findViewById(IdRes2.camera_video_view);
        // Registered in initView, before initPresenter calls createVideoView later in onCreate.
        videoView.setViewCallback(videoViewCallback);
        loadingImage = findViewById(IdRes2.camera_loading_img);
        ptzControlView = findViewById(IdRes2.ptz_control);
        cloudPlatformControl = findViewById(IdRes2.cloud_platform_control);
        enlargeButton = findViewById(IdRes2.cloud_platform_control_enlarge);
        shrinkButton = findViewById(IdRes2.cloud_platform_control_shrink);
        // Runs before the intent is read because it only sizes views and does not need pointName.
        adjustPreviewLayout();

        Intent intent = getIntent();
        pointName = intent.getStringExtra("point");
        setTitle(String.format(getString(StringRes5.ipc_settings_preset_item), pointName));
    }

    /**
     * Must follow initPresenter since every line queries or captures presenter; a null PTZ
     * listener is installed when isSupportPTZ is false, so the pad then produces no movement
     * calls.
     */
    public final void bindControls() {

        // ptz touch listener
        ptzControlView.setOnPTZTouchLisenter(presenter.isSupportPTZ() ? ptzTouchListener : null);
        // 1: no up/down, 2: no left/right, -1: neither
        int ptzMode = presenter.getPtzSupportMode();
        // Any other mode value, such as 0, leaves both axes enabled; the flags are only ever set
        // to true here and never reset.
        if (ptzMode == 1) {
            ptzControlView.setNotSupportUD(true);
        } else if (ptzMode == 2) {
            ptzControlView.setNotSupportLR(true);
        } else if (ptzMode == -1) {
            ptzControlView.setNotSupportUD(true);
            ptzControlView.setNotSupportLR(true);
        }

        // platform control
        cloudPlatformControl.setVisibility(presenter.isSupportFocus() ? View.VISIBLE : View.GONE);

        // Zoom runs only while the button is pressed; UP or CANCEL stops it.
        enlargeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, UP and CANCEL are acted on; MOVE is consumed too because the listener
                // returns true, which also keeps the rest of the gesture, and its release, coming
                // to this button.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    presenter.setFocus(CameraFocus.ENLARGE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    presenter.stopFocus();
                }
                return true;
            }
        });

        // Same as the enlarge handler but with SHRINK; both buttons stop the zoom through the same
        // stopFocus call on release.
        shrinkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    presenter.setFocus(CameraFocus.SHRINK);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    presenter.stopFocus();
                }
                return true;
            }
        });
    }

    /**
     * Each direction callback starts movement with setPointDirection, and onTouchEventUp stops it
     * with stopPTZ; the listener is attached only when isSupportPTZ is true.
     */
    public NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onTouchEventUp() {
            presenter.stopPTZ();
        }

        @Override
        public void onUp() {
            presenter.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            presenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            presenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            presenter.setPointDirection(PTZDirection.RIGHT);
        }
    };

    public final void adjustPreviewLayout() {
        // Height is 9/16 of the screen width with no pad halving, e.g. width 1080 gives 607; on a
        // pad only the PTZ control size changes.
        int screenWidth = getScreenWidth();
        int videoHeight = screenWidth * 9 / 16;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cloudVideoLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = videoHeight;

        layoutParams.topMargin = 0;
        cloudVideoLayout.setLayoutParams(layoutParams);
        cloudVideoLayout.requestLayout();

        if (PadUtil.isPad()) {
            ViewGroup.LayoutParams ptzLayoutParams = ptzControlView.getLayoutParams();
            // Sets the PTZ control to 140 dp square, converted to pixels for the current screen
            // density.
            ptzLayoutParams.height = DensityUtil.dip2px(140.0F);
            ptzLayoutParams.width = DensityUtil.dip2px(140.0F);
            ptzControlView.setLayoutParams(ptzLayoutParams);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes4.camera_preset_point_preview_activity);

        initToolbar();
        initView();

        // initPresenter must come after initView, which sets videoView and pointName, and before
        // bindControls, which queries the presenter.
        initPresenter();
        bindControls();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.onPause();
        // Unlike onDestroy there is no null check here; this relies on onCreate having built the
        // presenter.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Regenerates the monitor from the already created view on every resume, before the video
        // view and the presenter resume.
        presenter.generateMonitor(videoView.createdView());
        videoView.onResume();
        presenter.onResume();
    }

    @Override
    public void hideVideoLoading() {
        loadingImage.setState(2, null);
    }

    @Override
    public void showVideoLoading(int state, int loadingId) {
        loadingImage.setState(state, getString(loadingId));
        // Which text gets the retry click depends on the state: 3 binds the error text, 0 binds
        // the wake-up text, and any other state binds nothing.
        if (state == 3) {
            RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_wake_up), this);
        }
    }

    @Override
    public void errorCameraLiveUI(int messageId, int retryId) {
        // Both error handlers show the message and retry strings, then route taps on the error
        // text to rxOnClick.
        loadingImage.setErrorState(getString(messageId), getString(retryId));
        RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
    }

    @Override
    public void errorMonitorUI(int messageId, int retryId) {
        loadingImage.setErrorState(getString(messageId), getString(retryId));
        RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
    }

    @Override
    public void noDeviceOnline() {
        // Sets the loading view to state 4 with the offline string; no retry click is bound for
        // this state.
        loadingImage.setState(4, getString(StringRes5.equipment_offline));
    }

    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            // presenter is dereferenced without a null check, so this relies on initPresenter
            // assigning it before createVideoView.
            presenter.generateMonitor(view);
        }
    };

    @Override
    public void rxOnClick(View view) {
        // Error and wake-up texts both lead to doRetry; any other view passed in is ignored.
        if (IdRes2.tv_error == view.getId() || IdRes2.tv_wake_up == view.getId()) {
            presenter.doRetry();
        }
    }
}
