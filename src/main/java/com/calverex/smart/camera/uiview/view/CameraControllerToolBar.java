/*
 * A FrameLayout status bar over camera video that shows a recording timer and, in play mode 0,
 * battery, temperature and humidity readouts. The isSupport setters store which readouts apply,
 * and setPlayMode stores the mode; the show and stop methods read these fields when deciding what
 * to reveal, so they must be set before those calls to take effect. startRecordRefresh hides all
 * three readouts while the timer runs, and stopRecordRefresh brings back only the supported ones
 * in mode 0.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraControllerToolBar extends FrameLayout {

    /**
     * Icon size in dp for the battery drawable, converted to pixels in showElectric: 34 by 12 dp.
     */
    private final static int TV_WIDTH = 34;
    private final static int TV_HEIGHT = 12;
    private TextView mTvRecordTime;
    private LinearLayout mLlRecordLayout;
    private DrawableTextView mDtvTemperature;
    private DrawableTextView mDtvHumidity;
    private DrawableTextView mTvElectric;
    private boolean mIsHumidity;
    private boolean mIsTempearture;
    private boolean mIsElectric;
    /**
     * Defaults to 0, so a toolbar whose mode is never set behaves as in mode 0.
     */
    private int playMode;

    public CameraControllerToolBar(@NonNull Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.D0, this, true);
        mTvElectric = findViewById(R.id.ta);
        mLlRecordLayout = findViewById(R.id.k6);
        mTvRecordTime = findViewById(R.id.bb);
        mDtvTemperature = findViewById(R.id.qb);
        mDtvHumidity = findViewById(R.id.za);
    }

    /**
     * 开始录像
     */
    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
        // Resets the timer text so a new recording does not briefly show the previous duration.
        mTvRecordTime.setText("00:00:00");
        hideElectric();
        hideTemperature();
        hideHumdity();
    }

    public void isSupportElectric(boolean isElectric) {
        mIsElectric = isElectric;
    }

    public void visiblityElectric() {
        // Only reveals; when unsupported, it leaves the current visibility unchanged rather than
        // hiding the view.
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    public void isSupportTemperature(boolean isSupport) {
        mIsTempearture = isSupport;
    }

    public void isSupportHumidity(boolean isSupport) {
        mIsHumidity = isSupport;
    }

    /**
     * 停止录像
     */
    public void stopRecordRefresh() {
        // play mode 0 is live preview
        if (playMode == 0) {
            mLlRecordLayout.setVisibility(GONE);
            visiblityElectric();
            // Null keeps the last reading text and only shows the view again, subject to mode and
            // support.
            showTemperature(null);
            showHumdity(null);
        } else {
            mLlRecordLayout.setVisibility(GONE);
        }
    }

    /**
     * 更新录像时长
     *
     * @param time
     */
    public void updateRecordTime(String time) {
        // Makes the timer visible even if startRecordRefresh was never called, but without hiding
        // the readouts as that method does.
        if (mLlRecordLayout.getVisibility() != VISIBLE) {
            mLlRecordLayout.setVisibility(VISIBLE);
        }
        mTvRecordTime.setText(time);
    }

    public void showElectric(String value, int drawable) {
        // 2 places the drawable at the right of the text
        mTvElectric.setDrawable(2,
                getResources().getDrawable(drawable),
                DensityUtil.dip2px(TV_WIDTH),
                DensityUtil.dip2px(TV_HEIGHT));

        // Shown regardless of mIsElectric, unlike visiblityElectric.
        mTvElectric.setVisibility(VISIBLE);
    }

    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    public void showTemperature(String value) {
        // Outside mode 0 the call does nothing, not even hiding, so a reading that is already
        // visible stays visible.
        if (playMode == 0) {
            if (mIsTempearture) {
                if (value != null) {
                    mDtvTemperature.setText(value);
                }
                mDtvTemperature.setVisibility(VISIBLE);
            }
        }
    }

    public void hideTemperature() {
        mDtvTemperature.setVisibility(GONE);
    }

    public void showHumdity(String value) {
        if (playMode == 0) {
            if (mIsHumidity) {
                if (value != null) {
                    mDtvHumidity.setText(value);
                }
                mDtvHumidity.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Hides all three readouts unconditionally and leaves the timer and support flags unchanged.
     */
    public void showPlayback() {
        mTvElectric.setVisibility(GONE);
        mDtvTemperature.setVisibility(GONE);
        mDtvHumidity.setVisibility(GONE);
    }

    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }

    /**
     * Only stores the mode; visibility is not updated until the next show or stop call.
     */
    public void setPlayMode(int mode) {
        playMode = mode;
    }

}
