/*
 * Inflates a panel holding a PTZControlView and a title bar; tapping the title hides the panel and
 * clears the isShow flag. The flag changes only through setShow, so code that shows the panel must
 * also call setShow(true) to keep it accurate. setmPtzLisenter forwards the direction listener
 * straight to the inner control view.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

/**
 * 控制台镜头控制界面
 *
 */

public class PTZPopupWindow extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mLvCameraPTZTitle;

    private PTZControlView mControlView;

    private boolean isShow;

    public PTZPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView(){
        // The inflated layout has to provide ptz_title_layout and ptz_control, as both are used
        // right away.
        LayoutInflater.from(mContext).inflate(LayoutRes4.camera_dialog_ptz_control_big, this, true);
        mLvCameraPTZTitle = (LinearLayout)findViewById(CameraViewIds.ptz_title_layout);
        mLvCameraPTZTitle.setOnClickListener(this);
        mControlView = (PTZControlView)findViewById(CameraViewIds.ptz_control);
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracking agent before it is handled.
        ViewTrackerAgent.onClick(v);
        if(CameraViewIds.ptz_title_layout == v.getId()){
            setVisibility(GONE);
            setShow(false);
        }
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setmPtzLisenter(PTZControlView.OnPTZTouchLisenter onPTZTouchLisenter) {
        mControlView.setmOnPTZTouchLisenter(onPTZTouchLisenter);
    }
}
