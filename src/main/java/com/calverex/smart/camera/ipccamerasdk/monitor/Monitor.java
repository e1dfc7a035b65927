package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;

import java.nio.ByteBuffer;

/**
 * The camera SDK's video view: it draws each YUV frame that its camera hands it (on the built YUV
 * texture view) and tells its gesture listener when a touch on it ends.
 */
public class Monitor extends YUVMonitorTextureView implements IRegistorIOTCListener {
    private OnCameraGestureListener gestureListener;

    public Monitor(Context context) {
        this(context, null);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCameraGestureListener(OnCameraGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = super.onTouch(v, event);
        if (gestureListener == null) {
            return handled;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            gestureListener.onActionUp();
        }
        return true;
    }

    @Override
    public void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount) {
    }

    @Override
    public void receiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV,
                                    ThingVideoFrameInfo frameInfo, Object userContext) {
        if (frameInfo != null) {
            updateFrameYUVData(bufferY, bufferU, bufferV, frameInfo.nWidth, frameInfo.nHeight);
        }
    }

    /** The view shows video only: the camera plays its sound itself. */
    @Override
    public void receivePCMData(int sessionID, ByteBuffer pcmBuffer, ThingAudioFrameInfo audioFrameInfo, Object userContext) {
    }
}
