/*
 * Runs a renderer on a thread of its own. When the texture becomes available, that thread sets up
 * EGL on the SurfaceTexture, calls onSurfaceCreated once, then loops drawing and swapping frames.
 * The UI thread and the GL thread share the request, size and quit flags, changed under the thread
 * object's lock, and notifyAll wakes the loop. The thread ends when the texture is destroyed.
 */
package com.calverex.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that draws through an OpenGL ES renderer on its own thread, as GLSurfaceView does
 * for a SurfaceView: the surface is made when the texture is available, the renderer is told of
 * its size and draws a frame on each request (render mode 0) or continuously (mode 1).
 */
public class GLESTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private GLSurfaceView.Renderer renderer;
    private int clientVersion = 2;
    /**
     * 0 draws only on request, 1 draws on every pass of the loop.
     */
    private int renderMode = 1;
    private GLThread thread;
    private boolean paused;
    private volatile OnRenderListener renderListener;

    public GLESTextureView(Context context) {
        this(context, null);
    }

    public GLESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        // The request wakes a thread that may be waiting under mode 0.
        this.renderMode = renderMode;
        requestRender();
    }

    public int getRenderMode() {
        return renderMode;
    }

    /** Told, on the GL thread, after each frame is drawn; null stops it. */
    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    public void requestRender() {
        GLThread t = thread;
        if (t != null) {
            t.request();
        }
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    public void onPause() {
        // Only a flag: a frame already being drawn finishes, and the loop waits before the next
        // one.
        paused = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A renderer set later starts no thread for this texture, so it must be set before the
        // view is shown.
        if (renderer == null) {
            return;
        }
        thread = new GLThread(surface, width, height);
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLThread t = thread;
        if (t != null) {
            t.resize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread t = thread;
        // Cleared first, so requestRender from other threads no longer reaches the ending thread.
        thread = null;
        if (t != null) {
            t.quit();
            try {
                // Waiting for the thread means EGL has let go of the surface before true tells the
                // view to release the SurfaceTexture.
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {
        private final SurfaceTexture surface;
        private int width;
        private int height;
        /**
         * Both start true, so the first pass calls onSurfaceChanged and draws once even in mode 0.
         */
        private boolean sizeChanged = true;
        private boolean requested = true;
        private boolean done;

        GLThread(SurfaceTexture surface, int width, int height) {
            super("GLESTextureView");
            this.surface = surface;
            this.width = width;
            this.height = height;
        }

        synchronized void request() {
            requested = true;
            notifyAll();
        }

        synchronized void resize(int w, int h) {
            width = w;
            height = h;
            sizeChanged = true;
            requested = true;
            notifyAll();
        }

        synchronized void quit() {
            done = true;
            notifyAll();
        }

        @Override
        public void run() {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE}, 0);
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface,
                    new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
            // Called only once the context is current, as the renderer's GL calls need it; the
            // arguments are null, so a renderer must not use them.
            renderer.onSurfaceCreated(null, null);
            try {
                while (true) {
                    int w;
                    int h;
                    boolean resized;
                    synchronized (this) {
                        // Waits while paused, or in mode 0 until a request; quit ends any wait.
                        while (!done && (paused || (!requested && renderMode == 0))) {
                            wait();
                        }
                        if (done) {
                            break;
                        }
                        // State is copied under the lock and drawing runs outside it, so request
                        // and resize don't wait on a frame; a resize during a draw is picked up on
                        // the next pass.
                        requested = false;
                        resized = sizeChanged;
                        sizeChanged = false;
                        w = width;
                        h = height;
                    }
                    if (resized) {
                        renderer.onSurfaceChanged(null, w, h);
                    }
                    renderer.onDrawFrame(null);
                    EGL14.eglSwapBuffers(display, eglSurface);
                    // Read once into a local, as another thread may set it to null between the
                    // check and the call.
                    OnRenderListener l = renderListener;
                    if (l != null) {
                        l.onRender();
                    }
                }
            } catch (InterruptedException ignored) {
                // the view went away
            } finally {
                // Releases in reverse order of setup: unbinds the context, then destroys the
                // surface and context and ends the display.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
            }
        }
    }

    public interface OnRenderListener {
        void onRender();
    }
}
