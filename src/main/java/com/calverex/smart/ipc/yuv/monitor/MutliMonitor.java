/*
 * Texture-based YUV view that also acts as a camera SDK frame listener. Decoded camera frames are
 * drawn only when their frame info carries index -1 and type -1, and other frames are ignored.
 * Local frames are handed to LocalVideoFrameForwarder together with this view. Session status and
 * PCM audio callbacks do nothing.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.nio.ByteBuffer;

import unnamed.LocalVideoFrameForwarder;

public class MutliMonitor  extends YUVMonitorTextureView implements IRegistorIOTCListener {

    public MutliMonitor(Context context) {
        super(context);
    }

    @Override
    public void onSessionStatusChanged(Object camera, int channelId, int sessionStatus) {

    }
    
    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo frameInfo, Object camera) {
        // Both fields must equal -1; a frame with only one of them at -1 is dropped.
        if (frameInfo.getIndex()==-1
                &&frameInfo.getType()==-1){
            updateFrameYUVData(yBuffer,uBuffer,vBuffer,frameInfo.getWidth(),frameInfo.getHeight());
        }
    }

    @Override
    public void receiveLocalVideoFrame(int type, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // hand the local frame over to the shared handler
        LocalVideoFrameForwarder.forwardFrame(this, type, y, u, v, width, height);
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer linear, ThingAudioFrameInfo frameInfo, Object camera) {

    }

}
