/*
 * A FrameLayout video control bar that inflates one layout into itself, binds five children for
 * taps, and shows the recording state on a record icon. All constructors funnel into the
 * three-argument one, which runs init once. Taps go through RXClickUtils to rxOnClick, which
 * forwards only the tapped view's id to the OnChildClickListener, so listeners switch on ids
 * rather than on views. The enable, hide and lookup helpers all search the inflated root built in
 * init.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    private View mCloudLayout;
    private OnChildClickListener onChildClickListener;
    private ImageView mIvRecord;

    public CameraCloudVideoController(@NonNull Context context) {
        this(context, null);
    }


    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(@IdRes int id);
    }

    public CameraCloudVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this, so mCloudLayout is
        // the controller itself.
        mCloudLayout = inflater.inflate(R.layout.m2, this);
        // The record image is also bound for clicks below, so the same view is both a button and
        // the recording indicator.
        mIvRecord = mCloudLayout.findViewById(R.id.E4);
        //定义需要单击的图标
        RXClickUtils.bindClick(getChildView(R.id.D4), this);
        RXClickUtils.bindClick(getChildView(R.id.F4), this);
        RXClickUtils.bindClick(getChildView(R.id.E4), this);
        RXClickUtils.bindClick(getChildView(R.id.A4), this);
        RXClickUtils.bindClick(getChildView(R.id.B4), this);
    }

    public View getChildView(@IdRes int viewId) {
        return mCloudLayout.findViewById(viewId);
    }

    /**
     * 是否正在录像
     *
     * @param isRecordingVideo
     */
    public void recordState(boolean isRecordingVideo) {
        if (isRecordingVideo) {
            mIvRecord.setImageResource(R.drawable.J0);
        } else {
            // The idle icon is resolved from the current theme's attribute, so it follows the
            // theme, while the recording icon is a fixed drawable.
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.z).resourceId);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            // Only the id is passed, so a listener cannot reach the view itself except through
            // getChildView.
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Each listed child is enabled or disabled and given alpha 1.0 or 0.5 to match. An id not in
     * the layout gives null from findViewById and throws.
     */
    public void setChildEnabled(boolean isEnable, @IdRes int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View mChildVIew = mCloudLayout.findViewById(ids[i]);
            mChildVIew.setEnabled(isEnable);
            mChildVIew.setAlpha(isEnable ? 1.0f : 0.5f);
        }
    }


    /**
     * This is one-way: nothing here restores a hidden child.
     */
    public void setChildGone(@IdRes int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View mChildVIew = mCloudLayout.findViewById(ids[i]);
            mChildVIew.setVisibility(GONE);
        }
    }

    /**
     * Replaces any previous listener; null turns delivery off through the check in rxOnClick.
     */
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

}
