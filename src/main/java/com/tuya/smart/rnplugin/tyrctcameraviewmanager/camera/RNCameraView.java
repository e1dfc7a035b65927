/*
 * Keeps one camera open while the view is attached or its surface exists: attaching or surface
 * creation opens it, and detaching or surface destruction releases it. The preview needs both an
 * open camera and a surface holder, so whichever of open() and surfaceCreated comes second starts
 * it. The prop setters store their value and push it to the open camera at once; a camera opened
 * later picks the stored values up in open(), and a change of facing closes and reopens the
 * camera.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * The phone's camera preview for a panel: while the view is on screen, the camera that "type" picks
 * ("front", else the back one) shows in it, with the flash mode ("off", "on", "auto", "torch") and
 * the picture size ("1920x1080") that JavaScript sets, where the camera offers them.
 */
@SuppressWarnings("deprecation")
public class RNCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Changes only through setType and is read by open() when it picks a camera.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Null until JavaScript sets it, and while null the camera's own flash mode is left alone.
     */
    private String flashMode;
    private String pictureSize;
    /**
     * Null while no camera is open, when opening failed, or after release().
     */
    private Camera camera;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed, which gates startPreview().
     */
    private SurfaceHolder holder;

    public RNCameraView(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface callbacks below drive opening, preview and release along with the window
        // callbacks.
        surfaceView.getHolder().addCallback(this);
    }

    public void setType(String type) {
        // Any value but "front", null included, picks the back camera.
        int wanted = "front".equals(type) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (wanted != facing) {
            facing = wanted;
            // With no open camera nothing is reopened now; the next open() uses the new facing.
            if (camera != null) {
                release();
                open();
            }
        }
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        // Has no effect before a camera is open, as applyParameters() returns early; open()
        // applies the stored value later.
        applyParameters();
    }

    public void setPictureSize(String ratio) {
        this.pictureSize = ratio;
        applyParameters();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The camera can open before a surface exists; preview then waits for surfaceCreated.
        open();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // If attaching already opened the camera, only the preview still has to start.
        if (camera == null) {
            open();
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared before releasing so that no later startPreview() uses the gone surface.
        holder = null;
        release();
    }

    private void open() {
        // Guards against a second open, since both attaching and surfaceCreated call this.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches wins; if none matches, the camera stays null and
        // the view shows nothing.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    // The camera is in use or not allowed: the view stays empty.
                    camera = null;
                    return;
                }
                // Parameters are set before the preview starts.
                applyParameters();
                startPreview();
                return;
            }
        }
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is skipped, as is every mode when the camera reports no
        // flash modes (a null list).
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        Camera.Size size = pictureSize(parameters);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        camera.setParameters(parameters);
    }

    /** The offered picture size that "pictureSize" (width x height) names, or null. */
    private Camera.Size pictureSize(Camera.Parameters parameters) {
        if (pictureSize == null || parameters.getSupportedPictureSizes() == null) {
            return null;
        }
        // For "1920x1080" this gives "1920" and "1080", each trimmed and compared with the decimal
        // text of an offered size, so "1920 x 1080" also matches; "16:9" gives one part and null.
        String[] parts = pictureSize.split("x");
        if (parts.length != 2) {
            return null;
        }
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (String.valueOf(size.width).equals(parts[0].trim()) && String.valueOf(size.height).equals(parts[1].trim())) {
                return size;
            }
        }
        return null;
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            // setPreviewDisplay may throw IOException, which the catch below absorbs.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The surface went away meanwhile: the preview starts with the next one.
        }
    }

    private void release() {
        if (camera != null) {
            // The preview is stopped before the camera is released and the field cleared.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
