/*
 * Wraps a TouchSeekBar with a title, a value label and two icons, and maps the bar's zero-based
 * position to a value range that starts at a minimum and moves in fixed steps. setProgressLimit
 * sets the minimum and shrinks the bar's maximum by it. Callbacks from the bar are snapped to a
 * whole step and offset by the minimum before they reach the SeekProgressListener, and setProgress
 * applies the reverse offset. The step and minimum are read on every callback, so they can be
 * changed while the bar is in use.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.seekbar.TouchSeekBar;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class CameraSeekBarWithTitleLayout extends LinearLayout {
    private TextView leftTv;
    private TextView rightTv;
    private TouchSeekBar mSeekBar;
    private ImageView leftIv;
    private ImageView rightIv;
    private SeekProgressListener onSeekProgressListener;
    private int mProgressStep = 1;
    private int mMin;


    public CameraSeekBarWithTitleLayout(Context context) {
        this(context, null);
    }

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutRes4.camera_item_seek_bar, this, true);
        leftTv = root.findViewById(CameraViewIds.left_tv);
        rightTv = root.findViewById(CameraViewIds.right_tv);
        mSeekBar = root.findViewById(CameraViewIds.camera_seekBar);
        leftIv = root.findViewById(CameraViewIds.left_iv);
        rightIv = root.findViewById(CameraViewIds.right_iv);
        // Both callbacks report values in the caller's range. onProgressChanged also writes the
        // snapped value back, so the thumb jumps onto a step boundary; onProgress only reports.
        mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgress(View view, int progress) {
                if (onSeekProgressListener != null) {
                    onSeekProgressListener.onSeekProgress(view, progressTransform(progress));
                }
            }

            @Override
            public void onProgressChanged(View view, int progress) {
                progress = progressTransform(progress);
                setProgress(progress);
                if (onSeekProgressListener != null) {
                    onSeekProgressListener.onSeekProgressListener(view, progress);
                }
            }
        });
    }


    /**
     * Integer division rounds down to a whole step before the minimum is added. For example, with
     * step 5 and min 10, a raw 13 gives 13/5=2, then 2*5=10, then 10+10=20.
     */
    private int progressTransform(int progress) {
        return progress / mProgressStep * mProgressStep + mMin;
    }

    public void setIcon(int leftIcon, int rightIcon) {
        if (leftIv != null) {
            leftIv.setImageResource(leftIcon);
        }
        if (rightIv != null) {
            rightIv.setImageResource(rightIcon);
        }
    }

    public void setOnSeekProgressListener(SeekProgressListener onSeekProgressListener) {
        this.onSeekProgressListener = onSeekProgressListener;
    }

    /**
     * Takes a value in the caller's range and subtracts the minimum to get the bar position.
     * Values below the minimum clamp to 0. For example, with min 10, a value of 20 sets position
     * 10.
     */
    public void setProgress(int progress) {
        if (mSeekBar != null) {
            progress = progress - mMin;
            mSeekBar.setProgress(progress < 0 ? 0 : progress);
        }
    }

    /**
     * A negative minimum is treated as 0. The bar's maximum becomes max minus min, so min 10 and
     * max 100 give positions 0 to 90. A non-positive max leaves the bar's maximum unchanged but
     * still updates the minimum.
     */
    public void setProgressLimit(int min, int max) {
        if (mSeekBar != null) {
            this.mMin = min < 0 ? 0 : min;
            if (max > 0) {
                mSeekBar.setProgressMax(max - mMin);
            }
        }
    }

    /**
     * Steps below 1 are raised to 1, which keeps progressTransform from dividing by zero.
     */
    public void setProgressStep(int step) {
        if (step < 1) step = 1;
        mProgressStep = step;
    }

    /**
     * Null or empty text leaves the previous label in place instead of clearing it.
     */
    public void setShowProgress(String text) {
        if (rightTv != null && !TextUtils.isEmpty(text)) {
            rightTv.setText(text);
        }
    }

    public void setTitle(String title) {
        if (leftTv != null && !TextUtils.isEmpty(title)) {
            leftTv.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (leftTv != null) {
            leftTv.setTextColor(color);
        }
    }

    public interface SeekProgressListener {
        void onSeekProgress(View view, int progress);

        void onSeekProgressListener(View view, int progress);
    }
}
