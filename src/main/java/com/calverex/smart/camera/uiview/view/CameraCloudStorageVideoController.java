/*
 * A FrameLayout control bar that inflates one layout into itself, sends taps on five of its
 * children to one listener, and swaps a record icon by recording state. The one- and two-argument
 * constructors chain down to the three-argument one, so init runs exactly once per instance. Each
 * child is bound through RXClickUtils with this as the callback, and rxOnClick hands the tapped
 * View itself to the registered OnChildClickListener. getChildView, setChildEnabled and
 * setChildGone all search the inflated root, so they rely on init having run.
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

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    private View mCloudLayout;
    private OnChildClickListener onChildClickListener;
    private ImageView mIvRecord;

    public CameraCloudStorageVideoController(@NonNull Context context) {
        this(context, null);
    }


    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View v);
    }

    public CameraCloudStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, inflate attaches the layout to this and returns
        // the root, so mCloudLayout is this view and lookups search its whole tree.
        mCloudLayout = inflater.inflate(R.layout.o2, this);
        // This is also one of the bound children, so recordState changes the icon of a clickable
        // button.
        mIvRecord = mCloudLayout.findViewById(R.id.E4);
        //定义需要单击的图标
        RXClickUtils.bindClick(getChildView(R.id.C4), this);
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
            mIvRecord.setImageResource(R.drawable.y);
        } else {
            mIvRecord.setImageResource(R.drawable.x);
        }
    }

    @Override
    public void rxOnClick(View v) {
        // With no listener set, taps are dropped silently.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v);
        }
    }

    /**
     * Disabled children are dimmed to half alpha and enabled ones are restored to full, e.g.
     * (false, id) gives alpha 0.5. An id absent from the layout makes findViewById return null,
     * and the call then throws.
     */
    public void setChildEnabled(boolean isEnable, @IdRes int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View mChildVIew = mCloudLayout.findViewById(ids[i]);
            mChildVIew.setEnabled(isEnable);
            mChildVIew.setAlpha(isEnable ? 1.0f : 0.5f);
        }
    }


    /**
     * This only hides children; nothing in this class makes them visible again.
     */
    public void setChildGone(@IdRes int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View mChildVIew = mCloudLayout.findViewById(ids[i]);
            mChildVIew.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery, because rxOnClick checks
     * for null.
     */
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

}
