/*
 * GLSurfaceView that draws YUV frames through a ThingMonitorRenderer using OpenGL ES 2.0,
 * rendering only on request. The constructor builds the renderer first, then reads zoom and move
 * settings from XML attributes into a MonitorConfig held by the renderer. Each frame passed to
 * updateFrameYUVData goes to the renderer and triggers a redraw. Touches reach the renderer only
 * when zoom or move is enabled. Rotation and scale accessors delegate to the renderer, and pausing
 * or detaching resets it.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.ipc.yuv.monitor.api.IYUVMonitor;
import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;
import com.calverex.smart.ipc.yuv.monitor.opengl.ThingMonitorRenderer;

import java.nio.ByteBuffer;

/**
 * 基于SurfaceView的显示视频的View
 */
@Keep
public class YUVMonitorSurfaceView extends GLSurfaceView implements IYUVMonitor, ThingMonitorRenderer.OnRenderCallback {

    protected ThingMonitorRenderer mRenderer;


    public YUVMonitorSurfaceView(Context context) {
        this(context, null);
    }

    public YUVMonitorSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(this);
        // initRender must run before the config is applied, because setConfig hands the config to
        // mRenderer. Missing attributes keep the MonitorConfig scale defaults and leave zoom and
        // move disabled.
        initRender(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.surfaceViewAttrs);
        MonitorConfig config = new MonitorConfig();
        config.setMaxScale(array.getFloat(R.styleable.surfaceFloatIndexA, config.getMaxScale()));
        config.setMinScale(array.getFloat(R.styleable.surfaceFloatIndexB, config.getMinScale()));
        config.setZoomEnabled(array.getBoolean(R.styleable.surfaceBooleanIndexA, false));
        config.setMoveEnabled(array.getBoolean(R.styleable.surfaceBooleanIndexB, false));
        array.recycle();
        setConfig(config);
    }

    @NonNull
    public MonitorConfig getConfig() {
        return mRenderer.getMonitorConfig();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRenderer.reset();
    }

    protected void initRender(Context context) {
        setEGLContextClientVersion(2); // 使用OpenGL ES 2.0
        mRenderer = new ThingMonitorRenderer(context);
        mRenderer.setRenderCallback(this);
        try {
            // If setRenderer throws, the error is printed and mRenderer stays assigned, so config
            // and frame calls still reach it.
            setRenderer(mRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // 按需渲染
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
        // Sends -1 to the renderer's scale setter instead of a real factor; scaleToFitHeight sends
        // -2.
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
        // Returning false when both gestures are off lets the touch go to other handlers.
        // Otherwise every event is consumed by the renderer.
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
    public void requestRender() {
        // Forwards redraw requests only in on-demand mode; in continuous mode the GLSurfaceView
        // redraws frames anyway.
        if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
            super.requestRender();
        }
    }

    @Override
    public void onRender() {
        // Renderer callback that turns the renderer's request for another frame into a redraw.
        requestRender();
    }

    @Override
    public void onPause(){
        super.onPause();
        mRenderer.reset();
    }


    @Override
    public void onPositioningFrameUpdate(RectF positioningFrame) {

    }

    public void updateFrameYUVData(ByteBuffer yFrame, ByteBuffer uFrame, ByteBuffer vFrame, int frameWidth, int frameHeight) {
        // A frame missing any plane is dropped without a redraw.
        if (yFrame == null || uFrame == null || vFrame == null) {
            return;
        }
        mRenderer.updateFrame(yFrame,uFrame,vFrame,frameWidth,frameHeight);
        requestRender();
    }
}
