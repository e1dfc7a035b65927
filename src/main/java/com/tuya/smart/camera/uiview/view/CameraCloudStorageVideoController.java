/*
 * Custom FrameLayout holding cloud-storage playback controls for full screen, snapshot, record,
 * delete and download. init inflates the layout into this view and binds those five buttons
 * through RXClickUtils to rxOnClick. rxOnClick forwards only the clicked view's id to the listener
 * set by setOnChildClickListener. Callers drive the record icon through recordState and grey out
 * or hide buttons by id.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R$drawable;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraCloudStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View mCloudLayout;
    private ImageView mIvRecord;
    private OnChildClickListener onChildClickListener;

    public CameraCloudStorageVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Given a root, inflate attaches the layout and returns that root, so mCloudLayout is this
        // controller itself and later lookups search its whole subtree.
        mCloudLayout = inflater.inflate(LayoutRes4.video_cloud_storage_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(IdRes2.iv_cloud_record);
        RXClickUtils.bindRxClick(getChildView(IdRes2.iv_cloud_full_screen), this);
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
            mIvRecord.setImageResource(R$drawable.camera_cloud_storage_recording);
        } else {
            mIvRecord.setImageResource(R$drawable.camera_cloud_storage_record_white);
        }
    }

    @Override
    public void rxOnClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(view.getId());
        }
    }

    /**
     * Each id must exist in the layout, or findViewById returns null and setEnabled throws
     * NullPointerException. Disabled buttons are drawn at half opacity, so setChildEnabled(false,
     * id) gives alpha 0.5 and setChildEnabled(true, id) restores 1.0.
     */
    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View view = mCloudLayout.findViewById(id);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Hidden buttons use GONE so they free their space; nothing in this class makes them visible
     * again.
     */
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
