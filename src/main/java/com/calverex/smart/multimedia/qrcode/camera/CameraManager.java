package com.calverex.smart.multimedia.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens the back camera onto the preview surface, hands single preview
 * frames to the decoder, switches the torch and gives the framing rectangle, on the screen and in
 * preview coordinates, within which codes are decoded.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torchOn;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private int requestedFramingRectWidth;
    private int requestedFramingRectHeight;
    private final PreviewCallback previewCallback = new PreviewCallback();

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera and shows its preview on the surface.
     *
     * @throws IOException when no camera can be opened or the surface can't take the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera.open() failed: " + e.getMessage());
            }
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = theCamera.getParameters();
        cameraResolution = bestPreviewSize(parameters, screenResolution);
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            theCamera.setParameters(parameters);
        } else {
            Camera.Size size = parameters.getPreviewSize();
            cameraResolution = size == null ? new Point(screenResolution) : new Point(size.width, size.height);
        }
        if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
            setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
            requestedFramingRectWidth = 0;
            requestedFramingRectHeight = 0;
        }
        startPreview();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Stops the preview and releases the camera. */
    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
            torchOn = false;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    /** Switches the torch, where the camera has one. */
    public synchronized void setTorch(boolean newSetting) {
        if (camera == null || newSetting == torchOn) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torchOn = newSetting;
        }
    }

    /**
     * Asks for one preview frame, which is sent to the handler as the message {@code message}
     * with the frame's width, height and bytes.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The rectangle on the screen in which codes are decoded, centred, or null before the camera opens. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {
                return null;
            }
            int width = findDesiredDimension(screenResolution.x);
            int height = findDesiredDimension(screenResolution.y);
            int size = Math.min(width, height);
            int left = (screenResolution.x - size) / 2;
            int top = (screenResolution.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /** The framing rectangle in the preview frame's coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || cameraResolution == null || screenResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            rect.left = rect.left * cameraResolution.x / screenResolution.x;
            rect.right = rect.right * cameraResolution.x / screenResolution.x;
            rect.top = rect.top * cameraResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** Sets the framing rectangle's size, centred on the screen (before the camera opens, when it does). */
    public synchronized void setManualFramingRect(int width, int height) {
        if (screenResolution != null) {
            width = Math.min(width, screenResolution.x);
            height = Math.min(height, screenResolution.y);
            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
            framingRectInPreview = null;
        } else {
            requestedFramingRectWidth = width;
            requestedFramingRectHeight = height;
        }
    }

    /** The luminance of a preview frame within the framing rectangle, or null before the camera opens. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        rect.intersect(0, 0, width, height);
        if (rect.isEmpty()) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private static int findDesiredDimension(int resolution) {
        int dim = 5 * resolution / 8;
        return Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, dim));
    }

    /** The supported preview size nearest to the screen's shape (landscape, as the camera sees it). */
    private static Point bestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }

    /** Hands one preview frame to the waiting handler. */
    private final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler thePreviewHandler = handler;
            Point resolution = cameraResolution;
            if (thePreviewHandler != null && resolution != null) {
                thePreviewHandler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
                handler = null;
            }
        }
    }
}
