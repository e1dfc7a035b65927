/*
 * Adapts the parent playback screen for a device whose picture can be mounted rotated. The angle
 * comes from the intent extra "rotateZ" and is handed to the presenter, the video view and the
 * full-screen button logic. initPresenter creates mPresenter, and initVideo depends on it through
 * getSdkProvider; the view callback later calls back into the same presenter once the render view
 * exists. The toolbar is restyled to white with a black title, and in portrait the video, photo
 * and loading views are resized to a fixed share of the screen height.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.IdRes2;

public class CameraLockPlaybackActivity extends CameraPlaybackActivity {

    /**
     * Rotation in degrees from the "rotateZ" extra, defaulting to 0; it is read again in
     * initPresenter and onCreated so both see the intent value.
     */
    private int rotateZ = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attached in initVideo; onCreated runs once the render view exists and links it to the
     * presenter's monitor.
     */
    public AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            mPresenter.generateMonitor(view);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            // Re-reads the angle so isPortrait below uses the launching intent's value.
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            mVideoView.setRotateAngle(rotateZ);
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }

        @Override
        public void videoViewClick() {
            // The view gets the current flag before it flips; a first tap passes the initial value
            // and the next tap passes its opposite.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    /**
     * True only for angles that are odd multiples of 90: rotateZ 90 gives 450 % 180 = 90 (true),
     * 180 gives 540 % 180 = 0 (false), and -90 gives 270 % 180 = 90 (true).
     */
    private boolean isPortrait() {
        if (rotateZ != 0 && (rotateZ + 360) % 180 != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    public void initPresenter() {
        // Read before construction so the presenter receives the angle along with the screen
        // width.
        rotateZ = getIntent().getIntExtra("rotateZ", 0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(), rotateZ);
    }

    @Override
    public void initVideo() {
        mVideoView = findViewById(IdRes2.camera_playback_video_view);
        mVideoView.setViewCallback(absVideoViewCallback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // Keeps the scale button label in step with free pinch zoom by passing the render view's
        // scale.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float scale, float renderViewScale) {
                updateScaleButtonText(renderViewScale);
            }
        });
    }

    @Override
    public void setPlaybackNoSdcardVisibility(boolean show) {
        super.setPlaybackNoSdcardVisibility(show);
        // Repeats the white toolbar styling of initToolbar after the parent updates the no-SD-card
        // state.
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void allControllerBtnEnableState(boolean flag) {
        super.allControllerBtnEnableState(flag);
        // Same quarter-turn test as isPortrait but without adding 360; -90 % 180 is -90, so
        // negative quarter turns also hide the button.
        if (rotateZ != 0 && rotateZ % 180 != 0){
            mIvFullScreen.setVisibility(View.GONE);
        }
    }

    private void updateOtherUI() {
        // Fixed portrait heights for the time bar, controller and month label, given in dp and
        // converted to pixels.
        mFLTimeBarView.getLayoutParams().height = DensityUtil.dip2px(110.0F);
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48.0F);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40.0F);
    }

    @Override
    public void requestVideoLayout(boolean isPortrait) {
        super.requestVideoLayout(isPortrait);
        // All three views must exist, since this can be called before or after they are bound.
        if (isPortrait && mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null) {
            updateOtherUI();
            RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isPortrait);
            // Multiplying before dividing keeps integer precision; with a 1624 px screen at
            // density 2 the height is 1624 * 984 / 1624 = 984 px, about 61% of the screen.
            params.height = getScreenHeight() * DensityUtil.dip2px(492.0F)
                    / DensityUtil.dip2px(812.0F);
            // Places the resized views directly under the action bar.
            params.addRule(RelativeLayout.BELOW, IdRes2.action_bar_layout);
            mVideoView.setLayoutParams(params);
            mIvCameraPhoto.setLayoutParams(params);
            mLoadingImageView.setLayoutParams(params);
            mVideoView.requestLayout();
        }
    }
}
