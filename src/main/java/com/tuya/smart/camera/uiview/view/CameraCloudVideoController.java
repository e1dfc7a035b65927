/*
 * Custom FrameLayout with the cloud video controls of the newer layout: play, snapshot, record,
 * delete and download. Clicks on those buttons go through RXClickUtils to rxOnClick, which hands
 * only the view id to the registered OnChildClickListener. recordState swaps the record icon and
 * takes its idle image from the current theme. setChildEnabled and setChildGone change buttons by
 * id.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R$drawable;

import unnamed.AttrRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraCloudVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View mCloudLayout;
    private ImageView mIvRecord;
    private OnChildClickListener onChildClickListener;

    public CameraCloudVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches the layout and returns that root, so mCloudLayout is
        // this controller and lookups cover all inflated children.
        mCloudLayout = inflater.inflate(LayoutRes4.video_cloud_newui_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(IdRes2.iv_cloud_record);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_play), this);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_snapshot), this);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_record), this);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_delete), this);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_download), this);
    }

    public View getChildView(int id) {
        return mCloudLayout.findViewById(id);
    }


    public void recordState(boolean isRecord) {
        if (isRecord) {
            mIvRecord.setImageResource(R$drawable.camera_recording);
        } else {
            // The idle icon is resolved from the theme attribute camera_record_video, so it
            // follows the context's theme, while the recording icon is a fixed drawable.
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), AttrRes.camera_record_video)
                    .resourceId);
        }
    }

    @Override
    public void rxOnClick(View view) {
        // With no listener set, the click is ignored.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(view.getId());
        }
    }

    /**
     * Every id must be present in the inflated layout, otherwise the null lookup throws. Enabled
     * buttons get alpha 1.0 and disabled ones 0.5.
     */
    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View view = mCloudLayout.findViewById(id);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    public void setChildGone(int... ids) {
        for (int id : ids) {
            View view = mCloudLayout.findViewById(id);
            view.setVisibility(View.GONE);
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int id);
    }

}
