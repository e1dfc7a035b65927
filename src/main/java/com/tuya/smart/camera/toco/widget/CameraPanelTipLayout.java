/*
 * Overlay frame that inflates the panel tip layout once at construction, then shows, hides and
 * fills its children: a recording indicator with elapsed time, battery text with an icon, a
 * doorbell charging icon and a playback time ruler. Callers push all state in through these
 * methods. The widget keeps nothing beyond cached child references. startRecordRefresh and
 * stopRecordRefresh bracket a recording. updateRecordTime shows the indicator again if a time
 * arrives while it is hidden.
 */
package com.tuya.smart.camera.toco.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.tuya.smart.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.smart.camera.widget.ruler.TimeRulerView;

import java.util.List;

public class CameraPanelTipLayout extends FrameLayout {
    /**
     * Icon size in dp; showElectric converts both values to pixels with DensityUtil.dip2px.
     */
    private static final int DRAWBLE_WIDTH = 34;
    private static final int DRAWBLE_HTIGHT = 12;
    private LinearLayout mLlRecordLayout;
    private DrawableTextView mTvElectric;
    private TextView mTvRecordTime;
    private TimeRulerView mTRvPlaybackRuler;

    public CameraPanelTipLayout(@NonNull Context context) {
        this(context, null);
    }

    public CameraPanelTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPanelTipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every way of building the view inflates the
        // layout and caches children.
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated children to this frame, and the findViewById lookups
        // below rely on those ids being in that layout.
        LayoutInflater.from(context).inflate(R.layout.camera_layout_panel_tip, this, true);
        mLlRecordLayout = findViewById(R.id.ll_record);
        mTvElectric = findViewById(R.id.tv_electric);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mTRvPlaybackRuler = findViewById(R.id.hss_time);
    }

    public void visiblityTimerRuler(boolean isShow) {
        if (isShow) {
            mTRvPlaybackRuler.setVisibility(View.VISIBLE);
        } else {
            mTRvPlaybackRuler.setVisibility(View.GONE);
        }
    }

    public void toggleCameraDoorBellCharging(boolean isShow){
        if(isShow){
            // Looked up by id on each call instead of cached in init.
            findViewById(R.id.iv_camera_doorbell_charging).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.iv_camera_doorbell_charging).setVisibility(GONE);
        }
    }

    public void setTimerPieces(List<TimePieceBean> mTimerPieces) {
        mTRvPlaybackRuler.setmTimerPieces(mTimerPieces);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        mTRvPlaybackRuler.setOnRuleMoveListener(listener);
    }

    public void visiblityElectric(boolean isShow) {
        if (isShow) {
            mTvElectric.setVisibility(VISIBLE);
        } else {
            mTvElectric.setVisibility(GONE);
        }
    }


    public void showElectric(String electric, int resId) {
        mTvElectric.setText(electric);
        // The icon is scaled to 34 by 12 dp in pixels, and the text is made visible here, so
        // callers need not call visiblityElectric(true) first.
        mTvElectric.setDrawable(2, getResources().getDrawable(resId), DensityUtil.dip2px(DRAWBLE_WIDTH), DensityUtil.dip2px(DRAWBLE_HTIGHT));
        mTvElectric.setVisibility(VISIBLE);
    }

    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(View.VISIBLE);
    }

    public void stopRecordRefresh() {
        mLlRecordLayout.setVisibility(View.GONE);
        // Clearing the text means the next recording starts from a zero display, not the last
        // elapsed time.
        mTvRecordTime.setText("00:00:00");
    }

    public void updateRecordTime(String time) {
        // Makes a time update that arrives before startRecordRefresh still show the indicator.
        if (mLlRecordLayout.getVisibility() != View.VISIBLE) {
            mLlRecordLayout.setVisibility(View.VISIBLE);
        }
        mTvRecordTime.setText(time);
    }
}
