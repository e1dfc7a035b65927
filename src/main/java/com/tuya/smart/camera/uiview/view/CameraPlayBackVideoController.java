/*
 * Builds the playback control bar from an inflated layout and forwards clicks on its play,
 * snapshot, record, delete, download and two full-screen buttons to a single OnChildClickListener
 * as view ids. Callers then drive the bar by view id: they enable, dim, hide or show children,
 * swap the record icon between recording and idle, and animate the vertical full-screen icon. The
 * listener is optional and can be set at any time, since each click reads it when it arrives.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

import unnamed.AnimRes2;
import unnamed.AttrRes;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class CameraPlayBackVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private ImageView mIvRecord;
    private ImageView VFullScreen;
    private View mCloudLayout;
    private OnChildClickListener onChildClickListener;
    private boolean isHFullScreenClicked = false;


    public CameraPlayBackVideoController(Context context) {
        this(context, null);
    }

    public CameraPlayBackVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPlayBackVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the parent attaches the layout to the controller and returns the
     * controller itself, so mCloudLayout searches this view's own tree. Every clickable child
     * registers this object as its IRxCallback, so all of them end up in rxOnClick.
     */
    private void init(Context ctx) {
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = li.inflate(LayoutRes4.video_playback_controller_layout, this);
        mIvRecord = (ImageView) mCloudLayout.findViewById(CameraViewIds.iv_cloud_record);
        VFullScreen = (ImageView) mCloudLayout.findViewById(CameraViewIds.iv_vertical_full_screen);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_cloud_play), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_cloud_snapshot), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_cloud_record), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_cloud_delete), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_cloud_download), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_full_screen), this);
        RXClickUtils.bindRxClick(getChildView(CameraViewIds.iv_vertical_full_screen), this);
    }


    /**
     * Returns null when the id is not in the inflated layout, so the bind calls in init need all
     * seven ids to be present.
     */
    public View getChildView(int viewId) {
        return mCloudLayout.findViewById(viewId);
    }


    /**
     * The recording icon is a fixed drawable, but the idle icon is looked up from the
     * camera_record_video theme attribute so it follows the current theme.
     */
    public void recordState(boolean isRecording) {
        if (isRecording) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            int recordRes = ThemeUtils.getTypedValueByAttribute(getContext(), AttrRes.camera_record_video).resourceId;
            mIvRecord.setImageResource(recordRes);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Each id must exist in the layout, or findViewById returns null and setAlpha throws.
     */
    public void setChildAlpha(float alpha, int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setAlpha(alpha);
        }
    }

    /**
     * Besides toggling enabled, this dims the view to 0.5 alpha when disabled and restores 1.0
     * when enabled, so a disabled button looks greyed without any extra call.
     */
    public void setChildEnabled(boolean enable, int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setEnabled(enable);
            view.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    public void setChildGone(int... viewId) {
        for (int id : viewId) {
            mCloudLayout.findViewById(id).setVisibility(GONE);
        }
    }

    public void setChildVisible(int... viewId) {
        for (int id : viewId) {
            mCloudLayout.findViewById(id).setVisibility(VISIBLE);
        }
    }

    /**
     * Enables or disables the horizontal full-screen button and gives it the matching 1.0 or 0.5
     * alpha.
     */
    public void setHFullScreenEnable(boolean enable) {
        int fullScreen = CameraViewIds.iv_full_screen;
        setChildEnabled(enable, fullScreen);
        setChildAlpha(enable ? 1f : 0.5f, fullScreen);
    }

    /**
     * Hiding also disables the button, so it comes back disabled until it is shown through this
     * method again or enabled directly.
     */
    public void setHFullScreenVisibility(boolean show) {
        if (show) {
            setChildVisible(CameraViewIds.iv_full_screen);
            setHFullScreenEnable(true);
        } else {
            setChildGone(CameraViewIds.iv_full_screen);
            setHFullScreenEnable(false);
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * 设置垂直全屏是否处于全屏状态
     */
    public void setVFullScreenClicked(boolean fullScreenClicked) {
        // Loads the down animation when entering full screen and the up animation otherwise, then
        // plays it on the vertical full-screen icon. The flag is stored before the animation
        // starts.
        isHFullScreenClicked = fullScreenClicked;
        Animation animation;
        if (fullScreenClicked)
            animation = AnimationUtils.loadAnimation(getContext(), AnimRes2.camera_full_down_anim);
        else
            animation = AnimationUtils.loadAnimation(getContext(), AnimRes2.camera_full_up_anim);
        VFullScreen.startAnimation(animation);
    }

    /**
     * 设置可见性
     */
    public void setVFullScreenVisibility(boolean show) {
        // Like the horizontal variant, hiding the vertical full-screen button also disables and
        // dims it.
        if (show) {
            setChildVisible(CameraViewIds.iv_vertical_full_screen);
            setChildEnabled(true, CameraViewIds.iv_vertical_full_screen);
        } else {
            setChildGone(CameraViewIds.iv_vertical_full_screen);
            setChildEnabled(false, CameraViewIds.iv_vertical_full_screen);
        }
    }

    public void showFull() {
        // Makes both full-screen buttons visible but does not change their enabled state or alpha,
        // so a button hidden through a set...Visibility(false) call stays disabled.
        setChildVisible(CameraViewIds.iv_full_screen, CameraViewIds.iv_vertical_full_screen);
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int viewId);
    }
}
