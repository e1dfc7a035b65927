/*
 * Turns decoded camera frames into an on-screen picture. updateFrame copies the three I420 planes
 * under the object's lock, and onDrawFrame, on the GL thread, uploads them as three luminance
 * textures and draws one quad whose matrix fits, turns, zooms and moves the picture. Touch
 * handling and the setters change scale, move and angle on the caller's thread, then ask the owner
 * through onRender for a new draw. onSurfaceCreated must run first, since it builds the program
 * and textures that onDrawFrame uses.
 */
package com.calverex.smart.ipc.yuv.monitor.opengl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a camera's YUV (I420) frame with OpenGL ES 2: the three planes are loaded as luminance
 * textures and turned into RGB by the fragment shader. The picture is fitted into the view, turned
 * by the rotate angle and scaled by the scale factor (-1 fits the width, -2 the height), within the
 * config's range; with zoom or move on, a pinch zooms and a drag moves it.
 */
public class ThingMonitorRenderer implements GLSurfaceView.Renderer {

    /** What the monitor view is told: a frame is ready to draw, the picture moved or zoomed. */
    public interface OnRenderCallback {
        void onMove(boolean isMoving);

        void onZoomFree(float currentFactor, float aimFactor);

        void onRender();

        void onPositioningFrameUpdate(RectF positioningFrame);
    }

    private static final String VERTEX =
            "attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;uniform mat4 uMat;"
                    + "void main(){gl_Position=uMat*aPos;vTex=aTex;}";
    /**
     * Each sampler reads one plane from its red channel; U and V are centred by taking off 0.5,
     * and the full-range BT.601 weights then give RGB.
     */
    private static final String FRAGMENT =
            "precision mediump float;varying vec2 vTex;uniform sampler2D sY;uniform sampler2D sU;uniform sampler2D sV;"
                    + "void main(){float y=texture2D(sY,vTex).r;float u=texture2D(sU,vTex).r-0.5;float v=texture2D(sV,vTex).r-0.5;"
                    + "gl_FragColor=vec4(y+1.402*v,y-0.344*u-0.714*v,y+1.772*u,1.0);}";

    private MonitorConfig monitorConfig = new MonitorConfig();
    private OnRenderCallback renderCallback;
    private float rotateAngle;
    private float scale = 1f;
    /**
     * Offset of the picture's centre in clip space, where the view spans -1 to 1; it stays within
     * plus or minus (scale - 1).
     */
    private float moveX;
    private float moveY;
    /**
     * Last touch point and, for pinches, the last distance between two fingers; 0 means no pinch
     * distance is known yet.
     */
    private float lastX;
    private float lastY;
    private float lastSpan;

    /**
     * Copies of the latest frame's planes, shared with the GL thread under this object's lock;
     * null means there is nothing to draw.
     */
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;

    private int program;
    private final int[] textures = new int[3];
    private final FloatBuffer vertices;

    public ThingMonitorRenderer(Context context) {
        // Four interleaved corners x, y, s, t for a triangle strip; t is 1 at the bottom, so the
        // plane's first row shows at the top.
        float[] quad = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
        vertices = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(quad).position(0);
    }

    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public void setMonitorConfig(MonitorConfig config) {
        monitorConfig = config;
    }

    public void setRenderCallback(OnRenderCallback callback) {
        renderCallback = callback;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float degree) {
        rotateAngle = degree;
        render();
    }

    public float getCurrentScale() {
        return scale;
    }

    /** Sets the zoom; -1 fits the picture's width to the view, -2 its height. */
    public void setScaleFactor(float factor) {
        // Example: a 1920x1080 frame in a 1080x1920 view gives -2 a scale of about 3.16 and -1 a
        // scale of 1; the fit is not held to the config's range.
        if (factor == -1f || factor == -2f) {
            float fit = fitScale(factor == -1f);
            scale = fit;
        } else {
            scale = Math.max(monitorConfig.getMinScale(), Math.min(monitorConfig.getMaxScale(), factor));
        }
        clampMove();
        render();
    }

    private void clampMove() {
        // At scale 1 the limit is 0 and the picture stays centred; at scale 2 the centre may move
        // up to 1 unit, half the view, either way.
        float limit = Math.max(0f, scale - 1f);
        moveX = Math.max(-limit, Math.min(limit, moveX));
        moveY = Math.max(-limit, Math.min(limit, moveY));
    }

    private float fitScale(boolean width) {
        if (frameWidth == 0 || frameHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return 1f;
        }
        float frameRatio = (float) frameWidth / frameHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        // Starts from onDrawFrame's letterboxed fit; the short side is stretched to fill the view,
        // never below 1.
        return width ? Math.max(1f, viewRatio / frameRatio) : Math.max(1f, frameRatio / viewRatio);
    }

    public void reset() {
        scale = 1f;
        moveX = 0f;
        moveY = 0f;
        clearFrame();
    }

    public synchronized void clearFrame() {
        y = null;
        u = null;
        v = null;
    }

    /** Keeps a copy of the frame's planes for the next draw. */
    public synchronized void updateFrame(ByteBuffer yFrame, ByteBuffer uFrame, ByteBuffer vFrame, int width, int height) {
        y = copy(yFrame, y);
        u = copy(uFrame, u);
        v = copy(vFrame, v);
        frameWidth = width;
        frameHeight = height;
    }

    private static ByteBuffer copy(ByteBuffer from, ByteBuffer to) {
        // Works on a duplicate so the caller's position and limit stay as they were; rewind copies
        // the whole buffer from 0 to its limit.
        ByteBuffer src = from.duplicate();
        src.rewind();
        // The destination is reused while it is big enough; a 1920x1080 Y plane needs 2,073,600
        // bytes, U and V 518,400 each.
        if (to == null || to.capacity() < src.remaining()) {
            to = ByteBuffer.allocateDirect(src.remaining());
        }
        to.clear();
        to.put(src).flip();
        return to;
    }

    /** Pinch zooms and drags move the picture, as the config allows. */
    public void onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 && monitorConfig.isZoomEnabled()) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // The first move after lastSpan is reset only records the span; later moves scale by
            // the ratio, so fingers going from 200 to 300 px apart turn scale 1 into 1.5.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                float before = scale;
                scale = Math.max(monitorConfig.getMinScale(), Math.min(monitorConfig.getMaxScale(), scale * span / lastSpan));
                clampMove();
                if (renderCallback != null) {
                    renderCallback.onZoomFree(before, scale);
                }
            }
            lastSpan = span;
            // When one of two fingers lifts, the remaining finger's point becomes the drag start,
            // so the picture doesn't jump.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
            }
        } else if (monitorConfig.isMoveEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts, so the next pinch must not compare with an old
                    // distance.
                    lastSpan = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (viewWidth > 0 && viewHeight > 0) {
                        // The view spans 2 clip units: a 540 px drag in a 1080 px view moves 1
                        // unit; y is subtracted because screen y grows downward and clip y upward.
                        moveX += 2f * (event.getX() - lastX) / viewWidth;
                        moveY -= 2f * (event.getY() - lastY) / viewHeight;
                        float limit = scale - 1f;
                        moveX = Math.max(-limit, Math.min(limit, moveX));
                        moveY = Math.max(-limit, Math.min(limit, moveY));
                    }
                    if (renderCallback != null) {
                        renderCallback.onMove(true);
                    }
                    break;
                default:
                    if (renderCallback != null) {
                        renderCallback.onMove(false);
                    }
                    break;
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        render();
    }

    private void render() {
        if (renderCallback != null) {
            renderCallback.onRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Linear filtering with edge clamping lets ES 2 sample planes whose sizes are not
            // powers of two, and smooths the zoomed picture.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // The clear runs before the frame check, so with no frame the view is black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Held while the planes upload, so updateFrame or clearFrame can't swap them partway.
        synchronized (this) {
            if (y == null || frameWidth == 0 || frameHeight == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            // Rows are tightly packed; at the default alignment of 4, a plane whose width isn't a
            // multiple of 4 would be read skewed.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            load(0, y, frameWidth, frameHeight, "sY");
            load(1, u, frameWidth / 2, frameHeight / 2, "sU");
            load(2, v, frameWidth / 2, frameHeight / 2, "sV");
        }
        // the frame keeps its aspect ratio inside the view, then is turned, zoomed and moved
        float sx = 1f;
        float sy = 1f;
        if (viewWidth > 0 && viewHeight > 0) {
            float frameRatio = (float) frameWidth / frameHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            // Example: a 16:9 frame in a 4:3 view has the wider ratio, so sy is 0.75 and the
            // picture is letterboxed top and bottom.
            if (frameRatio > viewRatio) {
                sy = viewRatio / frameRatio;
            } else {
                sx = frameRatio / viewRatio;
            }
        }
        double angle = Math.toRadians(rotateAngle);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // The aspect terms make the turn in pixels rather than in clip units, so a 90 degree turn
        // in a wide view doesn't stretch the picture.
        float aspect = viewWidth > 0 && viewHeight > 0 ? (float) viewWidth / viewHeight : 1f;
        // Column-major, as glUniformMatrix4fv takes it without transposing; the last four values
        // move the result by moveX and moveY.
        float[] matrix = {
                cos * sx * scale, sin * sx * scale * aspect, 0f, 0f,
                -sin * sy * scale / aspect, cos * sy * scale, 0f, 0f,
                0f, 0f, 1f, 0f,
                moveX, moveY, 0f, 1f};
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMat"), 1, false, matrix, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        vertices.position(0);
        // A stride of 16 bytes is one corner of four floats; the texture coordinates start two
        // floats in.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(pos);
        vertices.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void load(int unit, ByteBuffer plane, int width, int height, String sampler) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        plane.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), unit);
    }
}
