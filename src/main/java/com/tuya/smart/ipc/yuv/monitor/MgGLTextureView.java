/*
 * Renders YUV video frames through a YuvRenderer on an OpenGL ES 2 texture view. It forwards
 * resume and pause to the renderer and passes each frame's size and planes to it.
 */
package com.tuya.smart.ipc.yuv.monitor;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

import java.nio.ByteBuffer;

import unnamed.YuvRenderer;

public class MgGLTextureView extends GLESTextureView {

    private YuvRenderer renderer;

    public MgGLTextureView(Context context) {
        this(context, null);
    }

    public MgGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    private void initRenderer() {
        // The client version is set before setRenderer so the renderer's context is made for
        // OpenGL ES 2.
        setEGLContextClientVersion(2);
        renderer = new YuvRenderer(this);
        setRenderer(renderer);
        setRenderMode(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renderer != null) {
            renderer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renderer != null) {
            renderer.pause();
        }
    }

    public void updateYuvFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int frameW, int frameH) {
        // 忽略超出上限的帧尺寸
        if (frameW * frameH > 15000000) {
            return;
        }
        if (renderer != null) {
            // The size is set before the planes so the renderer reads y, u and v against the new
            // dimensions.
            renderer.setFrameSize(frameW, frameH);
            renderer.updateFrame(y, u, v);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
