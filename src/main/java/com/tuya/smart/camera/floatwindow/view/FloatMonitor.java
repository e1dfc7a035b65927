/*
 * Texture view that renders camera video by acting as an IOTC listener. The Y, U and V planes of
 * each decoded frame go to the inherited updateFrameYUVData together with that frame's width and
 * height. Session status changes and PCM audio are ignored, so the view shows video only.
 */
package com.tuya.smart.camera.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;

import java.nio.ByteBuffer;

public class FloatMonitor extends YUVMonitorTextureView implements IRegistorIOTCListener {

    public FloatMonitor(Context context) {
        this(context, null);
    }

    public FloatMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }

    @Override
    public void receiveFrameYUVData(int i, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo tuyaVideoFrameInfo, Object o) {
        // Size is read from each frame's info, so a change in stream resolution takes effect frame
        // by frame; tuyaVideoFrameInfo must not be null because its size is read unconditionally.
        updateFrameYUVData(yBuffer, uBuffer, vBuffer, tuyaVideoFrameInfo.getWidth(), tuyaVideoFrameInfo.getHeight());
    }

    @Override
    public void receivePCMData(int i, ByteBuffer byteBuffer, ThingAudioFrameInfo tuyaAudioFrameInfo, Object o) {

    }
}
