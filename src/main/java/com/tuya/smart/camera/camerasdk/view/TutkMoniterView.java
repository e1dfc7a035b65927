/*
 * Shows a camera stream in a TextureView and lets the user pinch-zoom, pan, tap and fling it.
 * attachCamera registers the view with the Camera for IOTC callbacks and hardware snapshots, then
 * hands over the texture with a version number that rises each time a surface becomes available.
 * onTouch feeds the scale and gesture detectors and pans the one shared Matrix, while onScale
 * zooms that same Matrix; every change reaches the screen through setTransform. A fling at scale 1
 * sends PTZ commands to the camera, and hardSnapshot writes the current frame as a JPEG kept under
 * a byte limit.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IHardSnapshot;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.OnPlaySuccessListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.ipccamerasdk.monitor.IMonitorView;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class TutkMoniterView extends TextureView implements GestureDetector.OnGestureListener, View.OnTouchListener,
        IHardSnapshot, IMonitor, IRegisterIOTCListener, IMonitorView {
    private final static String TAG = "Monitor";
    private Camera camera;
    /**
     * Counter passed to camera.setTextureView; it rises on attach and on each new surface, and
     * deattachCamera resets it to 1.
     */
    private int textureVersion;

    /**
     * Pinch zoom is held between minScale and maxScale, so the content is never drawn smaller than
     * the view.
     */
    private final float maxScale = 4f;
    private final float minScale = 1f;
    TextureView.SurfaceTextureListener surfaceTextureListener;
    /**
     * Single transform shared by zooming, panning and centering; getScale and getMatrixRectF both
     * read it, so every change must go through this object before setTransform.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private int lastPointerCount;

    private float lastCenterX;
    private float lastCenterY;
    /**
     * Reused buffer for Matrix.getValues, so getScale allocates nothing per touch event.
     */
    private final float[] scaleValue = new float[9];
    private boolean verticalScrollEnabled = true;
    private boolean horizontalScrollEnabled = true;

    /**
     * -1 marks the view as detached; attachCamera only acts while it holds this value, and the PTZ
     * sends require it to be 0 or more.
     */
    private int channelIndex = -1;
    private MonitorClickListener monitorClickListener = null;
    private OnPlaySuccessListener playSuccessListener = null;
    /**
     * Set on ACTION_DOWN and cleared by a move past the slop or a cancel; a finger lift while it
     * is still set fires one click.
     */
    private boolean clickPending = false;
    public boolean mEnableDither = false;
    private boolean ptzEnabled = true;
    private boolean gestureEnabled = true;
    private GestureDetector gestureDetector;
    private PointF downPoint = new PointF();
    private boolean scaling = false;
    ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener;

    public TutkMoniterView(Context context) {
        this(context, null);
    }

    public TutkMoniterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceTextureListener = new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The new version is sent before the camera gets the view, so each surface the
                // camera draws to has a fresh number.
                textureVersion++;
                if (null != camera) {
                    camera.setTextureView(TutkMoniterView.this, textureVersion, channelIndex);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false leaves the SurfaceTexture unreleased by the TextureView when it
                // is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
        onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaling = true;
                float scale = getScale();
                float scaleFactor = detector.getScaleFactor();
                // Only zooms when the gesture moves toward the allowed range, so pinching out at
                // 4x or pinching in at 1x changes nothing.
                if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
                    // The factor is trimmed so the result lands exactly on the bound: at scale 3.5
                    // with factor 1.5 the product 5.25 exceeds 4, so the factor becomes 4 / 3.5 ≈
                    // 1.143 and the new scale is 4.
                    if (scaleFactor * scale < minScale) {
                        scaleFactor = minScale / scale;
                    }
                    if (scaleFactor * scale > maxScale) {
                        scaleFactor = maxScale / scale;
                    }
                    matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                    // Zooming around the focus point can move the content off an edge or off
                    // center, so it is realigned before the transform is applied.
                    centerMatrix();
                    setTransform(matrix);
                }
                return true;
            }
        };
        setSurfaceTextureListener(surfaceTextureListener);
        scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Detectors are fed even when PTZ is off, so pinch zoom and flings still work when panning
        // and clicks are disabled.
        if (gestureEnabled) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }
        if (!ptzEnabled) {
            return false;
        }
        // Panning follows the average position of all fingers rather than one pointer.
        int currentPointerCount = event.getPointerCount();
        float centerX = 0f;
        float centerY = 0f;
        for (int i = 0; i < currentPointerCount; i++) {
            centerX += event.getX(i);
            centerY += event.getY(i);
        }
        centerX = centerX / currentPointerCount;
        centerY = centerY / currentPointerCount;
        // When a finger is added or lifted the center jumps; resetting the last center avoids a
        // sudden pan. Fingers at (100,200) and then also (300,200) move the center from (100,200)
        // to (200,200), which would otherwise pan by 100 pixels.
        if (currentPointerCount != lastPointerCount) {
            lastCenterX = centerX;
            lastCenterY = centerY;
        }
        lastPointerCount = currentPointerCount;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaling = false;
                clickPending = true;
                // When zoomed content is larger than the view, the parent is asked not to
                // intercept so it does not take the drag over for its own scrolling.
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                // The click fires at most once per press because clickPending is cleared before
                // the listener runs.
                if (clickPending) {
                    clickPending = false;
                    if (monitorClickListener != null) {
                        monitorClickListener.OnClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = centerX - lastCenterX;
                float dy = centerY - lastCenterY;
                verticalScrollEnabled = true;
                horizontalScrollEnabled = true;
                // Content narrower or shorter than the view cannot pan on that axis, and the flags
                // stop clampMatrixBounds from snapping it to an edge there.
                if (rectF.width() < getWidth()) {
                    dx = 0;
                    horizontalScrollEnabled = false;
                }
                if (rectF.height() < getHeight()) {
                    dy = 0;
                    verticalScrollEnabled = false;
                }
                // The pan distance is scaled by the zoom, but the multiplier is held between 0.5
                // and 2; at scale 3 a 10-pixel drag moves the content 20 pixels.
                float scale = getScale();
                if (scale > 2f) {
                    scale = 2f;
                }
                if (scale < 0.5f) {
                    scale = 0.5f;
                }
                matrix.postTranslate(dx * scale, dy * scale);
                // After the translation, edges that have moved inside the view are pushed back
                // out, so no empty border shows on a scrollable axis.
                clampMatrixBounds();
                setTransform(matrix);
                lastCenterX = centerX;
                lastCenterY = centerY;
                PointF nowPoint = new PointF();
                nowPoint.set(event.getX(), event.getY());
                int xx = (int) nowPoint.x - (int) downPoint.x;
                int yy = (int) nowPoint.y - (int) downPoint.y;
                // A move beyond the touch slop cancels the pending click
                if (Math.abs(xx) > 20 || Math.abs(yy) > 20) {
                    clickPending = false;
                }
                break;
            // A cancelled gesture drops a pending click.
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                clickPending = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Aligns the content after a zoom: if it is larger than the view, a gap on an edge is closed;
     * if it is smaller, it is centered. With a view 1000 wide and content 800 wide whose right
     * edge is at 950, dx = 500 - 950 + 400 = -50, putting it at 100..900.
     */
    private void centerMatrix() {
        RectF rectF = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float dx = 0f;
        float dy = 0f;
        if (rectF.width() >= viewWidth) {
            if (rectF.left > 0) {
                dx = -rectF.left;
            }
            if (rectF.right < viewWidth) {
                dx = viewWidth - rectF.right;
            }
        }
        if (rectF.height() >= viewHeight) {
            if (rectF.top > 0) {
                dy = -rectF.top;
            }
            if (rectF.bottom < viewHeight) {
                dy = viewHeight - rectF.bottom;
            }
        }
        // These checks come last, so centering overrides any edge snapping computed above for an
        // axis where the content is smaller than the view.
        if (rectF.width() < viewWidth) {
            dx = viewWidth * 0.5f - rectF.right + 0.5f * rectF.width();
        }
        if (rectF.height() < viewHeight) {
            dy = viewHeight * 0.5f - rectF.bottom + 0.5f * rectF.height();
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * The content fills the view, so mapping the view bounds through the matrix gives where the
     * content is drawn now.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rectF = new RectF();
        rectF.set(0f, 0f, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Only the X scale is read; this is the zoom level because onScale always scales both axes by
     * the same factor.
     */
    @Override
    public final float getScale() {
        matrix.getValues(scaleValue);
        return scaleValue[Matrix.MSCALE_X];
    }

    /**
     * Unlike centerMatrix, this only closes gaps on axes marked scrollable by the last MOVE, and
     * when both edges of an axis are inside, the bottom or right correction wins because it is
     * checked last.
     */
    private void clampMatrixBounds() {
        RectF rectF = getMatrixRectF();
        float dx = 0f;
        float dy = 0f;
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (rectF.top > 0 && verticalScrollEnabled) {
            dy = -rectF.top;
        }
        if (rectF.bottom < viewHeight && verticalScrollEnabled) {
            dy = viewHeight - rectF.bottom;
        }
        if (rectF.left > 0 && horizontalScrollEnabled) {
            dx = -rectF.left;
        }
        if (rectF.right < viewWidth && horizontalScrollEnabled) {
            dx = viewWidth - rectF.right;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public void setZoomListener(OnRenderZoomListener listener) {

    }

    @Override
    public void setOnGestureListener(GestureDetector detector) {

    }

    @Override
    public void SetOnMonitorClickListener(MonitorClickListener onMonitorClickListener) {

    }

    @Override
    public void HorizontalScrollTouch(View v, MotionEvent event) {

    }

    @Override
    public void enableDither(boolean enable) {
    }

    @Override
    public void attachCamera(Camera camera, int channelIndex) {
        // A second attach without a deattachCamera in between is ignored, so the view stays bound
        // to the first camera and channel.
        if (this.channelIndex == -1) {
            this.camera = camera;
            this.camera.registerIOTCListener(this);
            this.camera.registerHardSnapshot(this, channelIndex);
            this.channelIndex = channelIndex;
            // The version is raised before the call so the camera sees a new value on every
            // attach.
            this.camera.setTextureView(this, ++textureVersion, channelIndex);
        }
    }

    @Override
    public void deattachCamera() {
        if (null != camera) {
            camera.unregisterIOTCListener(this);
            camera.unregisterHardSnapshot(channelIndex);
        }
        // channelIndex goes back to -1 so a later attachCamera is accepted and flings no longer
        // send commands; the camera field itself is kept.
        textureVersion = 1;
        this.channelIndex = -1;
    }

    public void setOnPlaySuccessListener(OnPlaySuccessListener playSuccessListener) {
        this.playSuccessListener = playSuccessListener;
    }

    public void setPTZ(boolean on) {
        this.ptzEnabled = on;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setMaxZoom(float maxZoom) {

    }

    @Override
    public void snapshot(String path) {
    }

    @Override
    public void cleanFrameQueue() {
    }

    @Override
    public void resetCodec() {
    }

    @Override
    public void setFullScale() {
    }

    @Override
    public void setOnRenderDirectionCallback(Object callback) {

    }

    @Override
    public void setMediaCodecListener(MediaCodecListener mediaCodecListener) {
    }

    @Override
    public void receiveFrameData(Camera camera, int channel, int bmpWidth, int bmpHeight, boolean saved) {
        // Each call from the camera reports success with the channel that produced the frame.
        if (playSuccessListener != null) {
            playSuccessListener.onSuccess(channel);
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int channel, int resultCode) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] buf, int length, int size,
                                              byte[] infos, boolean frameInfo, int tag) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int channel, long l, int i, int i1, int i2, int i3) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int channel) {

    }

    @Override
    public void callSurfaceChange() {

    }

    @Override
    public void setShowMode(int mode) {

    }

    @Override
    public void retStartChannel(Camera camera, int channel, int result) {

    }

    @Override
    public void setMonitorBackgroundColor(int color) {

    }

    @Override
    public void setOnGestureListener(Object onCameraGestureListener) {
        // A non-null value must be a GestureDetector, which replaces the one built in the
        // constructor; null stops onTouch from feeding both the gesture and scale detectors.
        if (null != onCameraGestureListener) {
            this.gestureDetector = (GestureDetector) onCameraGestureListener;
            gestureEnabled = true;
        } else {
            gestureEnabled = false;
        }
    }

    @Override
    public void setOnCameraGestureListener(Object onCameraGestureListener) {

    }

    @Override
    public void retStartListen(Camera camera, int channel, Boolean result) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, int dataSize, byte[] data) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int channel) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int channel, int resultCode) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings only steer the camera at scale 1, so when zoomed in a swipe pans instead.
        if (getScale() != 1f) {
            return false;
        }
        // A pinch that ends back at scale 1 also produces a fling; the scaling flag swallows that
        // one and is then cleared.
        if (scaling && getScale() == 1f) {
            scaling = false;
            return false;
        }
        // A fling at normal scale sends a PTZ move command; a stop command follows after a delay
        if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 0) {
            if (camera != null && channelIndex >= 0) {
                camera.sendIOCtrl(channelIndex, 4097,
                        AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6, (byte) 8, (byte) 0,
                                (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 0) {
            if (camera != null && channelIndex >= 0) {
                camera.sendIOCtrl(channelIndex, 4097,
                        AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3, (byte) 8, (byte) 0,
                                (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((e1.getY() - e2.getY()) > 100 && Math.abs(velocityY) > 0) {
            if (camera != null && channelIndex >= 0) {
                camera.sendIOCtrl(channelIndex, 4097,
                        AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2, (byte) 8, (byte) 0,
                                (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((e2.getY() - e1.getY()) > 100 && Math.abs(velocityY) > 0) {
            if (camera != null && channelIndex >= 0) {
                camera.sendIOCtrl(channelIndex, 4097,
                        AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1, (byte) 8, (byte) 0,
                                (byte) 0, (byte) 0, (byte) 0));
            }
        }
        // The delayed command is posted after every fling that passes the scale checks, even if no
        // direction matched, and it checks the camera and channel again when it runs 1500 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (camera != null && channelIndex >= 0) {
                    camera.sendIOCtrl(channelIndex, 4097,
                            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 0, (byte) 8, (byte) 0,
                                    (byte) 0, (byte) 0, (byte) 0));
                }
            }
        }, 1500);
        // Returning false leaves the event unconsumed by this detector; onTouch ignores the result
        // anyway.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean hardSnapshot(String filePath, long quality, int width, int height) {
        return saveSnapshot(filePath, quality, width, height);
    }

    /**
     * TextureView.getBitmap(Bitmap) copies the current frame into the supplied bitmap, and the
     * matrix then maps it to width by height.
     */
    private boolean saveSnapshot(String filePath, long quality, int width, int height) {
        System.currentTimeMillis();
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = getBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleWidth = ((float) width) / bitmapWidth;
        float scaleHeight = ((float) height) / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        // An existing file at the path is deleted first, so the snapshot always replaces it.
        File jpgFile = new File(filePath);
        if (jpgFile.exists()) {
            jpgFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(jpgFile);
            // The quality parameter is used as a byte limit, with 1200000 as the default when it
            // is zero or negative.
            if (quality <= 0) {
                quality = 1200000;
            }
            // Lower the JPEG quality in steps of 5 until the estimated size fits the limit
            float maxQuality = 100;
            float realQuality = maxQuality;
            // The estimate is the raw bitmap size times quality/100, stepping 100, 95, ... down to
            // 10 at the lowest. A 1920x1080 RGB_565 bitmap is 4147200 bytes: 30 gives 1244160,
            // still over 1200000, so 25 is used, estimating 1036800.
            while (scaledBitmap.getByteCount() * ((realQuality) / maxQuality) > quality && realQuality != 10) {
                realQuality -= 5;
            }
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, (int) realQuality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        } finally {
            // Both bitmaps are recycled whether the write succeeded or failed, so neither can be
            // used after this method returns.
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return true;
    }

    @Override
    @SuppressLint("PrivateApi")
    public void setTransform(Matrix transform) {
        // super.setTransform stores the matrix, and the reflective call below applies it at once.
        super.setTransform(transform);
        // Apply the new transform right away through the hidden TextureView method
        try {
            Method method = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            // If the hidden method cannot be found or called, the error is printed and the stored
            // transform still stands.
            e.printStackTrace();
        }
    }

    @Override
    public void setOnMonitorClickListener(Object monitorClickCallback) {
        // The argument must be a MonitorClickCallback; null leaves the current listener in place
        // rather than clearing it.
        MonitorClickCallback clickCallback = (MonitorClickCallback) monitorClickCallback;
        if (clickCallback != null) {
            monitorClickListener = new MonitorClickListener() {
                @Override
                public void OnClick() {
                    clickCallback.onClick();
                }
            };
        }
    }
}
