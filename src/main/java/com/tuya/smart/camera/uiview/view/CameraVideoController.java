/*
 * Holds a live and a playback control layout stacked in one frame, both filling the parent and
 * both starting hidden.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import unnamed.LayoutRes4;

public class CameraVideoController extends FrameLayout {
    private View mPlaybackLayout;
    private View mLiveLayout;
    public CameraVideoController(Context context) {
        super(context);
        init(context);
    }

    public CameraVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layouts are inflated without a parent, so their layout params are set explicitly. Both
     * share one MATCH_PARENT params object. The playback layout is added second, so it draws above
     * the live layout if both are visible.
     */
    private void init(Context ctx) {
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams parentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPlaybackLayout = li.inflate(LayoutRes4.video_playback_newui_controller_layout, null);
        mPlaybackLayout.setLayoutParams(parentLP);

        mLiveLayout = li.inflate(LayoutRes4.video_live_newui_controller_layout, null);
        mLiveLayout.setLayoutParams(parentLP);

        addView(mLiveLayout);
        addView(mPlaybackLayout);

        mLiveLayout.setVisibility(GONE);
        mPlaybackLayout.setVisibility(GONE);
    }
}
