package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * GL view that draws incoming YUV frames and plays incoming PCM audio.
 */
public class Monitor extends GLSurfaceView implements View.OnTouchListener, IRegistorIOTCListener {
    private TuyaMonitorRenderer myRenderer;
    private TuyaAudioTrack mAudioTrack;

    public Monitor(Context context) {
        this(context, null);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GL ES version must be set before setRenderer, or GLSurfaceView rejects the call.
        setEGLContextClientVersion(2);
        myRenderer = new TuyaMonitorRenderer();
        setRenderer(myRenderer);
        // Frames are drawn only on requestRender, so each received frame must request one.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mAudioTrack = new TuyaAudioTrack();
    }

    /**
     * Must run before any PCM arrives, because receivePCMData copies into mPcmData.
     */
    public void init() {
        mAudioTrack.init();
        mPcmData = new byte[mAudioTrack.getPrimePlaySize()];
        pcmData = mPcmData;
    }

    /**
     * Static, so it holds the buffer of the latest init(); receivePCMData copies into mPcmData.
     */
    public static byte[] pcmData;

    private byte[] mPcmData;

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera) {
        if (myRenderer != null && y != null && u != null && v != null) {
            myRenderer.setVideoBuffer(y, u, v, videoFrameInfo.nWidth, videoFrameInfo.nHeight);
            requestRender();
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, ThingAudioFrameInfo audioFrameInfo, Object camera) {
        // The whole capacity is copied, so pcm must hold that many bytes from its position and
        // must fit in mPcmData.
        int length = pcm.capacity();
        pcm.get(mPcmData, 0, length);
        mAudioTrack.doAudioTrack(mPcmData, length);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so other handlers still see it.
        myRenderer.processTouchEvent(event);
        return false;
    }

}
