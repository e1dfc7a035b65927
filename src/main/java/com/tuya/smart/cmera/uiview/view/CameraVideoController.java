/*
 * Stacks a live-view control layout and a playback control layout in one FrameLayout, both sized
 * to fill the controller. Both are set to GONE in init, so the controller shows nothing until one
 * of them is made visible.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tuya.smart.cmera.uiview.R;

public class CameraVideoController extends FrameLayout {
    private View mLiveLayout;
    private View mPlaybackLayout;

    public CameraVideoController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One params object with MATCH_PARENT width and height is used for both inflated layouts,
        // so each fills the controller.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPlaybackLayout = inflater.inflate(R.layout.video_playback_newui_controller_layout, null);
        mPlaybackLayout.setLayoutParams(params);
        mLiveLayout = inflater.inflate(R.layout.video_live_newui_controller_layout, null);
        mLiveLayout.setLayoutParams(params);
        // The playback layout is added last, so it draws above the live layout whenever both are
        // visible.
        this.addView(mLiveLayout);
        this.addView(mPlaybackLayout);
        mLiveLayout.setVisibility(GONE);
        mPlaybackLayout.setVisibility(GONE);
    }




}
