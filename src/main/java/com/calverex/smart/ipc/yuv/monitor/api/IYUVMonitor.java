package com.calverex.smart.ipc.yuv.monitor.api;

import android.view.View;

import java.nio.ByteBuffer;

/**
 * A view that shows a camera's YUV (I420) frames: it takes each frame, follows its owner's pause and
 * resume, and takes the touches that zoom and move the picture.
 */
public interface IYUVMonitor extends View.OnTouchListener {

    void updateFrameYUVData(ByteBuffer yFrame, ByteBuffer uFrame, ByteBuffer vFrame, int frameWidth, int frameHeight);

    void onResume();

    void onPause();
}
