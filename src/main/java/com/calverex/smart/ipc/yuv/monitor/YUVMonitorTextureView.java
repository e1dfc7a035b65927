/*
 * GLESTextureView counterpart of the surface view: it draws YUV frames through a
 * ThingMonitorRenderer, with a MonitorConfig read from XML attributes. Every accepted frame is
 * counted by an FPSCheckHelp named from this view's hash code, then handed to the renderer and
 * followed by a redraw request. Touches reach the renderer only when zoom or move is enabled.
 * Pausing clears the renderer's current frame.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.ipc.yuv.monitor.api.IYUVMonitor;
import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;
import com.calverex.smart.ipc.yuv.monitor.opengl.ThingMonitorRenderer;
import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

import java.nio.ByteBuffer;

/**
 * 基于TextureView的显示视频的View
 */
@Keep
public class YUVMonitorTextureView extends GLESTextureView implements IYUVMonitor, ThingMonitorRenderer.OnRenderCallback {

    protected ThingMonitorRenderer mRenderer;
    private FPSCheckHelp mFPSCheckHelp;

    public YUVMonitorTextureView(Context context) {
        this(context, null);
    }

    public YUVMonitorTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A name built from hashCode keeps the log lines of several views apart.
        mFPSCheckHelp = new FPSCheckHelp(context, "Data_" + hashCode());
        setOnTouchListener(this);
        initRender(context);
        // initRender above must run first, since setConfig writes into mRenderer. Absent
        // attributes keep the scale defaults and disable zoom and move.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.textureViewAttrs);
        MonitorConfig config = new MonitorConfig();
        config.setMaxScale(array.getFloat(R.styleable.textureFloatIndexA, config.getMaxScale()));
        config.setMinScale(array.getFloat(R.styleable.textureFloatIndexB, config.getMinScale()));
        config.setZoomEnabled(array.getBoolean(R.styleable.textureBooleanIndexA, false));
        config.setMoveEnabled(array.getBoolean(R.styleable.textureBooleanIndexB, false));
        array.recycle();
        setConfig(config);
    }

    @NonNull
    public MonitorConfig getConfig() {
        return mRenderer.getMonitorConfig();
    }

    protected void initRender(Context context) {
        setEGLContextClientVersion(2); // 使用OpenGL ES 2.0
        mRenderer = new ThingMonitorRenderer(context);
        setRenderer(mRenderer);
        setRenderMode(0); // 按需渲染
    }

    public void setConfig(@NonNull MonitorConfig config) {
        mRenderer.setMonitorConfig(config);
    }

    public void setMRotation(float degree) {
        mRenderer.setRotateAngle(degree);
    }

    public float getMRotation() {
        return mRenderer.getRotateAngle();
    }


    public float getMScale() {
        return mRenderer.getCurrentScale();
    }

    public void setMScale(float scale) {
        mRenderer.setScaleFactor(scale);
    }
    /**
     * 宽度自适应
     */
    public void scaleToFitWidth() {
        // -1 here and -2 in scaleToFitHeight are passed in place of a real scale factor.
        mRenderer.setScaleFactor(-1f);
    }

    /**
     * 高度自适应
     */
    public void scaleToFitHeight() {
        mRenderer.setScaleFactor(-2f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With both zoom and move off, returning false leaves the touch to other handlers.
        // Otherwise the renderer consumes every event.
        if (!getConfig().isZoomEnabled() && !getConfig().isMoveEnabled()) {
            return false;
        }
        mRenderer.onTouchEvent(event);
        return true;
    }


    @Override
    public void onMove(boolean isMoving) {
    }

    @Override
    public void onZoomFree(float currentFactor, float aimFactor) {
    }

    @Override
    public void onRender() {
        requestRender();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Clears the renderer's current frame after the base pause.
        mRenderer.clearFrame();
    }

    @Override
    public void onPositioningFrameUpdate(RectF positioningFrame) {

    }

    public void updateFrameYUVData(ByteBuffer yFrame, ByteBuffer uFrame, ByteBuffer vFrame, int frameWidth, int frameHeight) {
        if (yFrame == null || uFrame == null || vFrame == null) {
            return;
        }
        // Counted only after the null check, so dropped frames do not count toward the logged
        // rate.
        mFPSCheckHelp.countFrame();
        mRenderer.updateFrame(yFrame,uFrame,vFrame,frameWidth,frameHeight);
        requestRender();
    }
}
