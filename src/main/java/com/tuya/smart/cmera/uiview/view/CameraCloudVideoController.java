/*
 * Wraps the cloud-video control layout in a FrameLayout and gives the host its play, snapshot and
 * record buttons. Every constructor calls init, so the three ImageView fields are set before any
 * other method runs. Callers can look up other child views by id, switch the record icon, and
 * enable or dim all three buttons at once.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.cmera.uiview.R;

public class CameraCloudVideoController extends FrameLayout {
    private View mCloudLayout;
    private ImageView mIvPlay, mIvSnapshot, mIvRrecord;

    public CameraCloudVideoController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraCloudVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraCloudVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        // The layout is inflated with a null parent, so the layout params on its root element are
        // dropped; addView then gives it default FrameLayout params.
        mCloudLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_cloud_newui_controller_layout, null);
        mIvPlay = (ImageView) mCloudLayout.findViewById(R.id.iv_cloud_play);
        mIvSnapshot = (ImageView) mCloudLayout.findViewById(R.id.iv_cloud_snapshot);
        mIvRrecord = (ImageView) mCloudLayout.findViewById(R.id.iv_cloud_record);
        this.addView(mCloudLayout);
    }

    /**
     * Searches only inside the inflated cloud layout and returns null when the id is not found
     * there.
     */
    public View getChildView(int id){
        return mCloudLayout.findViewById(id);
    }

    public void recordState(boolean isRecording){
        if (isRecording){
            mIvRrecord.setImageResource(R.drawable.camera_recording);
        }else{
            mIvRrecord.setImageResource(R.drawable.camera_record_video);
        }
    }

    /**
     * A disabled button is also dimmed to half alpha so the state can be seen, and enabling
     * restores full opacity. The same value is always applied to all three buttons together.
     */
    public void allViewenable(boolean enable){
        mIvSnapshot.setEnabled(enable);
        mIvPlay.setEnabled(enable);
        mIvRrecord.setEnabled(enable);
        if (enable){
            mIvSnapshot.setAlpha(1f);
            mIvPlay.setAlpha(1f);
            mIvRrecord.setAlpha(1f);
        }else{
            mIvSnapshot.setAlpha(0.5f);
            mIvPlay.setAlpha(0.5f);
            mIvRrecord.setAlpha(0.5f);
        }

    }

}
