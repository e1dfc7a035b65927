/*
 * Status bar over the camera view showing recording time and, where supported, battery,
 * temperature and humidity readings. The support flags set through the isSupport methods, together
 * with playMode from setPlayMode, decide which readings may appear. The flags start false, so
 * showTemperature, showHumdity and visiblityElectric show nothing until they are set.
 * startRecordRefresh swaps the readings for the timer, and stopRecordRefresh restores them only in
 * play mode 0.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraControllerToolBar extends FrameLayout {
    private LinearLayout mLlRecordLayout;
    private TextView mTvRecordTime;
    private DrawableTextView mTvElectric;
    private DrawableTextView mDtvTemperature;
    private DrawableTextView mDtvHumidity;
    private boolean mIsHumidity;
    private boolean mIsTempearture;
    private boolean mIsElectric;

    /**
     * Only value 0 lets readings be shown again; any other value keeps them hidden after recording
     * stops.
     */
    private int playMode;


    /**
     * Battery icon size in dp, converted to pixels with DensityUtil.dip2px before use.
     */
    private static final int TV_WIDTH = 34;
    private static final int TV_HEIGHT = 12;

    public CameraControllerToolBar(Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes4.camera_layout_controller_tool_bar,this,true);
        mTvElectric = (DrawableTextView) findViewById(IdRes2.tv_electric);
        mLlRecordLayout = (LinearLayout) findViewById(IdRes2.ll_record);
        mTvRecordTime = (TextView) findViewById(IdRes2.tv_record_time);
        mDtvTemperature = (DrawableTextView) findViewById(IdRes2.tv_temperature);
        mDtvHumidity = (DrawableTextView) findViewById(IdRes2.tv_humidity);
    }

    /**
     * 开始录像时刷新录制时间
     */
    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
        // The timer is reset to zero here; updateRecordTime supplies the later values.
        mTvRecordTime.setText("00:00:00");
        hideElectric();
        hideTemperature();
        hideHumdity();
    }

    /**
     * 停止录像时刷新
     */
    public void stopRecordRefresh() {
        // In mode 0 the readings come back only if supported. Passing null to showTemperature and
        // showHumdity keeps their last text and only restores visibility.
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
     * 更新录像时间
     */
    public void updateRecordTime(String time) {
        // Makes the record row visible even if startRecordRefresh was not called first.
        if (mLlRecordLayout.getVisibility() != VISIBLE) {
            mLlRecordLayout.setVisibility(VISIBLE);
        }
        mTvRecordTime.setText(time);
    }

    /**
     * 隐藏电量
     */
    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    /**
     * 隐藏温度
     */
    public void hideTemperature() {
        mDtvTemperature.setVisibility(GONE);
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * 隐藏湿度
     */
    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }

    public void showElectric(String powerStr, int powerIcon) {
        mTvElectric.setText(powerStr);
        // Unlike visiblityElectric, this shows the battery view regardless of mIsElectric;
        // powerIcon must be a drawable resource id.
        mTvElectric.setDrawable(2, getResources().getDrawable(powerIcon), DensityUtil.dip2px(TV_WIDTH), DensityUtil.dip2px(TV_HEIGHT));
        mTvElectric.setVisibility(VISIBLE);
    }

    /**
     * 显示电量view
     */
    public void visiblityElectric() {
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示回放模式
     */
    public void showPlayback() {
        mTvElectric.setVisibility(GONE);
        mDtvTemperature.setVisibility(GONE);
        mDtvHumidity.setVisibility(GONE);
    }

    /**
     * 显示湿度
     */
    public void showHumdity(String humin) {
        // Example: with playMode 1, or with mIsHumidity false, the call does nothing even if humin
        // is not null. In mode 0 with support, a null humin keeps the previous text.
        if (playMode == 0) {
            if (mIsHumidity) {
                if (humin != null) {
                    mDtvHumidity.setText(humin);
                }
                mDtvHumidity.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 展示温度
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

    public void isSupportHumidity(boolean supportHumidity) {
        this.mIsHumidity = supportHumidity;
    }

    public void isSupportTemperature(boolean supportTemperature) {
        this.mIsTempearture = supportTemperature;
    }

    public void isSupportElectric(boolean supportElectric) {
        this.mIsElectric = supportElectric;
    }
}
