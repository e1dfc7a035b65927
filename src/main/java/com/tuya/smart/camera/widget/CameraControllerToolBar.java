/*
 * An overlay bar, inflated from a layout, that shows a battery reading, a recording timer,
 * temperature, humidity and a doorbell charging icon. Flags set through the `isSupport*` methods
 * decide whether battery, temperature and humidity may be shown again; temperature and humidity
 * also require play mode 0. Starting a recording hides the readouts and shows the timer at zero.
 * Stopping it hides the timer and, in mode 0, brings the readouts back according to their flags.
 * `setPlayMode` and the `isSupport*` setters should be called before the show and refresh methods,
 * because those methods only read the stored values.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.DrawableTextView;

public class CameraControllerToolBar extends FrameLayout {


    private DrawableTextView mTvElectric;
    private LinearLayout mLlRecordLayout;
    private TextView mTvRecordTime;
    private DrawableTextView mDtvHumidity;
    private DrawableTextView mDtvTemperature;
    /**
     * Mode 0 is the only value in which temperature, humidity and the battery are restored. In any
     * other mode, stopping a recording only hides the timer row.
     */
    private int playMode;
    private boolean mIsElectric;
    private boolean mIsTempearture;
    private boolean mIsHumidity;
    /**
     * These sizes are in dp and are converted with `DensityUtil.dip2px` to set the bounds of the
     * battery drawable.
     */
    private static final int TV_WIDTH = 34;
    private static final int TV_HEIGHT = 12;

    public CameraControllerToolBar(@NonNull Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this `FrameLayout` puts the inflated children under it, so the
        // `findViewById` calls below can find them. Every constructor reaches `init`, so these
        // fields are set before any public method runs.
        LayoutInflater.from(context).inflate(R.layout.camera_layout_controller_tool_bar, this, true);
        mTvElectric = findViewById(R.id.tv_electric);
        mLlRecordLayout = findViewById(R.id.ll_record);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mDtvTemperature = findViewById(R.id.tv_temperature);
        mDtvHumidity = findViewById(R.id.tv_humidity);
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * This only ever shows the battery view. When support is off it does nothing, so a view that
     * is already visible stays visible.
     */
    public void visiblityElectric() {
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike `visiblityElectric`, this shows the battery regardless of the support flag or the
     * play mode.
     */
    public void showElectric(String electricity, int resId) {
        mTvElectric.setText(electricity);
        // 2: drawable on the right side
        mTvElectric.setDrawable(2, getResources().getDrawable(resId), DensityUtil.dip2px(TV_WIDTH), DensityUtil.dip2px(TV_HEIGHT));
        mTvElectric.setVisibility(VISIBLE);
    }

    /**
     * The icon is looked up on every call rather than kept in a field.
     */
    public void toggleCameraDoorBellCharging(boolean show) {
        if (show) {
            findViewById(R.id.iv_camera_doorbell_charging).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.iv_camera_doorbell_charging).setVisibility(GONE);
        }
    }

    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    public void isSupportElectric(boolean isSupportElectric) {
        mIsElectric = isSupportElectric;
    }

    public void isSupportTemperature(boolean isSupportTempearture) {
        mIsTempearture = isSupportTempearture;
    }

    public void isSupportHumidity(boolean isSupportHumidity) {
        mIsHumidity = isSupportHumidity;
    }

    /**
     * A null argument keeps the previous text but still shows the view. `stopRecordRefresh` relies
     * on this to bring back the last reading.
     */
    public void showTemperature(String temperature) {
        if (playMode == 0) {
            if (mIsTempearture) {
                if (temperature != null) {
                    mDtvTemperature.setText(temperature);
                }
                mDtvTemperature.setVisibility(VISIBLE);
            }
        }

    }

    public void hideTemperature() {
        mDtvTemperature.setVisibility(GONE);
    }

    public void showHumdity(String humidity) {
        if (playMode == 0) {
            if (mIsHumidity) {
                if (humidity != null) {
                    mDtvHumidity.setText(humidity);
                }
                mDtvHumidity.setVisibility(VISIBLE);
            }
        }

    }

    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }

    /**
     * The timer text is reset so that the elapsed time from a previous recording is not shown. The
     * readouts are hidden without changing their support flags, so they can be restored later.
     */
    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
        mTvRecordTime.setText("00:00:00");
        hideElectric();
        hideTemperature();
        hideHumdity();
    }


    /**
     * Both branches hide the timer row; only mode 0 re-shows the readouts. Each readout still
     * passes its own support check inside the show method.
     */
    public void stopRecordRefresh() {
        if (playMode == 0) {
            mLlRecordLayout.setVisibility(GONE);
            visiblityElectric();
            showTemperature(null);
            showHumdity(null);
        } else {
            mLlRecordLayout.setVisibility(GONE);
        }
    }

    /**
     * This makes the timer row visible if it was hidden, so a time update that arrives without
     * `startRecordRefresh` still appears. It does not hide the readouts.
     */
    public void updateRecordTime(String time) {
        if (mLlRecordLayout.getVisibility() != VISIBLE) {
            mLlRecordLayout.setVisibility(VISIBLE);
        }
        mTvRecordTime.setText(time);

    }

    public void showPlayback() {

    }

    public void hidePlayback() {

    }

}
