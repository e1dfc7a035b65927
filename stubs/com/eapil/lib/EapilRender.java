// Stand-in for the fisheye-camera render SDK (no registry serves it): a renderer; it draws a blank frame.
package com.eapil.lib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Unwarps fisheye frames into the chosen view. This stand-in keeps the view settings it is given
 * and draws every frame blank; it computes no lens template.
 */
public class EapilRender {
    private EapilPlayerType panoPlayerType;
    private EapilSingleFishPlayerType singleFishPlayerType;
    private int singleFishFixType;

    public EapilRender(Context context) {
    }

    /** The GL renderer of the view: it clears each frame to black. */
    public class EapilGLSurfaceRender implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /** The GL context factory of the view: an OpenGL ES 2 context. */
    public class EapilGLContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{0x3098, 2, EGL10.EGL_NONE});
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public void initRender() {
    }

    public void unInitRender() {
    }

    public void renderSetIsShowLogo(boolean show) {
    }

    public void renderPanoMakerInit() {
    }

    public void renderPanoMakerStratThread() {
    }

    public void renderPanoMakerQuitThread() {
    }

    public void renderPanoMakerLoadTemplate(String template) {
    }

    public void renderPanoMakerSetCurrentPlayerType(EapilPlayerType type) {
        panoPlayerType = type;
    }

    public void renderSetSingleFishPlayerType(EapilSingleFishPlayerType type) {
        singleFishPlayerType = type;
    }

    public void renderSetSingleFishFixType(int fixType) {
        singleFishFixType = fixType;
    }

    public void setVideoType(String name, String template) {
    }

    /** No lens template is computed from the image. */
    public String renderGetTemplateFromYImage(byte[] data, int width, int height) {
        return "";
    }

    public void renderTranslateYUVData(byte[] data, int width, int height) {
    }

    public void renderResetPlayerState() {
    }

    public void renderButtonDown(int x, int y) {
    }

    public void renderButtonMove(int x, int y) {
    }

    public void renderButtonUp() {
    }

    public void renderButtonScale(short scale) {
    }

    public void renderRotateVR(float x, float y, float z) {
    }

    public void renderSetSaveScreenType(int type) {
    }

    public void renderSaveScreenShot(String filePath, boolean withBitmap) {
    }

    public void renderBallType() {
    }

    public void renderCylinderType() {
    }

    public void renderFourScreenType() {
    }

    public void renderThreeScreenType() {
    }

    public void renderSmallPlant() {
    }

    public void renderVR() {
    }

    public void renderWideScreen() {
    }
}
