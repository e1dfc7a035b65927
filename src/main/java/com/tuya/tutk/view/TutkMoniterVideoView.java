/*
 * A TextureView that shows one camera channel and lets the user pinch-zoom between 1x and 4x, pan
 * with one or more fingers, and tap to trigger MonitorClickListener.OnClick. attachCamera
 * registers the view as a listener and hands it to the camera together with a counter and the
 * channel. The surface listener hands it over again whenever a surface becomes available. Touches
 * go first to the scale and gesture detectors and then to onTouch. Both zoom and pan post changes
 * onto one shared Matrix, correct the edges, and apply the result through setTransform. Most of
 * the interface callbacks do nothing.
 */
package com.tuya.tutk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;

import java.lang.reflect.Method;

/**
 * 支持双指缩放和拖动的监控画面 View，不处理双击
 */
public class TutkMoniterVideoView extends TextureView implements GestureDetector.OnGestureListener, View.OnTouchListener, IMonitor, IRegisterIOTCListener {

    private final String TAG = "Monitor";
    /**
     * Set on ACTION_DOWN and cleared by onScroll, by ACTION_CANCEL, or once a click is delivered.
     * Only a touch that never scrolled produces OnClick.
     */
    private boolean clickPending;
    private Camera camera;
    public SurfaceTextureListener surfaceTextureListener;
    public ScaleGestureDetector.SimpleOnScaleGestureListener mscaleGestureListener;
    private float lastX;
    private float lastY;
    private float maxScale;
    private float minScale;
    /**
     * A reusable nine-value buffer that getScale fills from the matrix on each call.
     */
    private float[] matrixValues;
    /**
     * The single transform that both zoom and drag post onto; each change is followed by
     * setTransform.
     */
    private Matrix matrix;
    /**
     * Incremented on each surface availability and each attach, and passed to
     * camera.setTextureView; deattachCamera resets it to 1.
     */
    private int dltest;
    /**
     * Recomputed on every move: true only when the content is wider than the view. postTranslate
     * corrects an axis only while its flag is true.
     */
    private boolean allowHorizontalMove;
    /**
     * When the finger count changes, onTouch resets the drag anchor, so adding or lifting a finger
     * does not make the picture jump.
     */
    private int lastPointerCount;
    private boolean attached;
    private boolean allowVerticalMove;
    private MonitorClickListener monitorClickListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * -1 means no channel is attached; attachCamera ignores calls until deattachCamera restores
     * -1.
     */
    private int channelIndex;

    public TutkMoniterVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxScale = 4.0F;
        minScale = 1.0F;
        matrix = new Matrix();
        matrixValues = new float[9];
        allowVerticalMove = true;
        allowHorizontalMove = true;
        channelIndex = -1;
        attached = false;
        monitorClickListener = null;
        clickPending = false;
        surfaceTextureListener = new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(
                    SurfaceTexture surfaceTexture, int i, int j) {
                // The counter rises before the hand-off, so each new surface reaches the camera
                // with a new value; before attachCamera the camera is null and nothing is passed.
                dltest++;
                if (null != camera) {
                    camera.setTextureView(TutkMoniterVideoView.this, dltest, channelIndex);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(
                    SurfaceTexture surfacetexture, int i, int j) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(
                    SurfaceTexture surfacetexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself after
                // this callback.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {

            }
        };

        mscaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = getScale();
                float f1 = detector.getScaleFactor();
                // Zooming in is allowed only below 4x and zooming out only above 1x; any other
                // event is consumed without a change.
                if (f < 4F && f1 > 1.0F || f > 1.0F && f1 < 1.0F) {
                    // Clamps the factor so the total lands inside 1x to 4x. For example, at 3.5x a
                    // factor of 1.5 would give 5.25, so the factor becomes 4/3.5 ≈ 1.143 and the
                    // zoom stops at exactly 4x.
                    if (f1 * f < 1.0F) {
                        f1 = 1.0F / f;
                    }
                    if (f1 * f > 4F) {
                        f1 = 4F / f;
                    }
                    // Scales around the fingers' focus point, then translate recentres the content
                    // or closes its edges before the matrix is applied.
                    matrix.postScale(f1, f1, detector.getFocusX(), detector.getFocusY());
                    translate();
                    setTransform(matrix);
                }
                return true;
            }
        };
        setSurfaceTextureListener(surfaceTextureListener);
        scaleGestureDetector = new ScaleGestureDetector(context, mscaleGestureListener);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Maps the view's bounds (0, 0, width, height) through the matrix, giving where the content
     * currently sits in view coordinates.
     */
    private RectF getMatrixRectF() {
        Matrix matrix1 = matrix;
        RectF rectf1 = new RectF();
        RectF rectf = rectf1;
        rectf.set(0.0F, 0.0F, getWidth(), getHeight());
        matrix1.mapRect(rectf1);
        return rectf1;
    }

    /**
     * After a drag, pulls any content edge that has come inside the view back to the view's edge,
     * and only on axes where movement is allowed. For example, top = 20 gives a shift of -20. If
     * both top and bottom are off, the bottom correction wins, and likewise right wins over left.
     */
    private void postTranslate() {
        RectF rectf = getMatrixRectF();
        float f2 = getWidth();
        float f3 = getHeight();
        float f = 0.0F;
        float f1 = 0.0F;
        if (rectf.top > 0.0F && allowVerticalMove)
            f = -rectf.top;
        f1 = f;
        if (rectf.bottom < f3) {
            f1 = f;
            if (allowVerticalMove)
                f1 = f3 - rectf.bottom;
        }
        float f4 = 0.0F;
        if (rectf.left > 0.0F && allowHorizontalMove)
            f4 = -rectf.left;
        float f5 = f4;
        if (rectf.right < f2) {
            f5 = f4;
            if (allowHorizontalMove)
                f5 = f2 - rectf.right;
        }
        matrix.postTranslate(f5, f1);
    }

    /**
     * Used after a zoom. On an axis where the content is at least as large as the view, it closes
     * gaps at the edges. On an axis where the content is smaller, it centres it. For example, with
     * a view 1000 wide and content from 100 to 700, the shift is 500 - 700 + 300 = 100, moving the
     * content to 200–800.
     */
    private void translate() {
        float f = 0.0F;
        float f1 = 0.0F;
        RectF rectf = getMatrixRectF();
        int i = getWidth();
        int j = getHeight();
        if (rectf.width() >= (float) i) {
            if (rectf.left > 0.0F) {
                f = -rectf.left;
            }
            if (rectf.right < (float) i) {
                f = (float) i - rectf.right;
            }
        }
        if (rectf.height() >= (float) j) {
            if (rectf.top > 0.0F) {
                f1 = -rectf.top;
            }
            if (rectf.bottom < (float) j) {
                f1 = (float) j - rectf.bottom;
            }
        }
        if (rectf.width() < (float) i) {
            f = (float) i * 0.5F - rectf.right + rectf.width() * 0.5F;
        }
        if (rectf.height() < (float) j) {
            f1 = (float) j * 0.5F - rectf.bottom + rectf.height() * 0.5F;
        }
        matrix.postTranslate(f, f1);
    }

    @Override
    public void HorizontalScrollTouch(View view, MotionEvent paramMotionEvent) {
    }

    @Override
    public void SetOnMonitorClickListener(MonitorClickListener monitorclicklistener) {
        monitorClickListener = monitorclicklistener;
    }

    @Override
    public void attachCamera(Camera ca, int channel) {
        // A second attach is ignored while a channel is held. The channel is stored before
        // setTextureView, so the camera receives the new index.
        if (channelIndex != -1)
            return;
        camera = ca;
        camera.registerIOTCListener(this);
        channelIndex = channel;
        attached = true;
        camera.setTextureView(TutkMoniterVideoView.this, ++dltest, channelIndex);
    }

    @Override
    public void enableDither(boolean flag) {

    }

    @Override
    public void debugChannelInfo(Camera camera1, int i, int j) {
    }

    @Override
    public void debugIOCtrlData(Camera camera1, int i, int j, int k, byte abyte0[]) {
    }

    @Override
    public void debugSessionInfo(Camera camera, int channel) {

    }

    @Override
    public void deattachCamera() {
        // Restores the counter and marks no channel, so a later attachCamera is accepted. The
        // camera field itself is kept.
        dltest = 1;
        channelIndex = -1;
        if (null != camera) {
            camera.unregisterIOTCListener(this);
        }
    }

    /**
     * Reads the matrix's x-scale entry. Zoom always posts equal x and y factors and drag only
     * translates, so this value is the current zoom level.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    @Override
    public void callSurfaceChange() {

    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        if (getScale() != 1.0F) {
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        // The detector reports a scroll once the finger passes the touch slop. Clearing the flag
        // here keeps a drag from firing OnClick.
        clickPending = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Both detectors see each event first, so onScale and onScroll run before this method's
        // own drag handling of the same event.
        scaleGestureDetector.onTouchEvent(motionevent);
        gestureDetector.onTouchEvent(motionevent);
        int pointerCount = motionevent.getPointerCount();
        float m1m2 = 0.0F;
        float m1 = 0.0F;
        float mm = m1m2;
        float f5;
        float f6;
        // Averages all pointers into one centroid, so a two-finger pinch also pans. For example,
        // fingers at x = 100 and x = 300 give 200.
        for (int i = 0; i < pointerCount; i++) {
            mm += motionevent.getX(i);
            m1m2 += motionevent.getY(i);
        }

        mm /= pointerCount;
        m1m2 /= pointerCount;
        f5 = mm;
        f6 = m1m2;
        // A new pointer count moves the anchor to the new centroid, so the next move's delta
        // starts at zero.
        if (pointerCount != lastPointerCount) {
            lastX = f5;
            lastY = f6;
        }
        lastPointerCount = pointerCount;
        RectF rectf = getMatrixRectF();
        switch (motionevent.getAction()) {
            default:
                break;

            // While zoomed, the parent is stopped from stealing the gesture.
            case MotionEvent.ACTION_DOWN:

                clickPending = true;
                // The content counts as zoomed when its mapped rectangle exceeds the view in
                // either dimension.
                if (rectf.width() > (float) getWidth() || rectf.height() > (float) getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            // ACTION_UP and ACTION_CANCEL clear the pointer count. ACTION_CANCEL drops any pending
            // click, while ACTION_UP shares the click logic of ACTION_POINTER_UP.
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                clickPending = false;
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                if (!clickPending) {
                    break;
                }
                // The flag is cleared before notifying. When a multi-finger tap lifts one finger
                // (ACTION_POINTER_UP) and then the last (ACTION_UP), only one OnClick fires.
                clickPending = false;
                if (monitorClickListener == null)
                    break;
                monitorClickListener.OnClick();
                break;
            // The value 2 is MotionEvent.ACTION_MOVE.
            case 2:
                if (rectf.width() > (float) getWidth() || rectf.height() > (float) getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                m1m2 = f5 - lastX;
                mm = f6 - lastY;
                boolean flag = true;
                boolean flag1 = true;
                // On an axis where the content is narrower than the view, the delta is forced to
                // zero (m1 is 0) and the axis flag is turned off, so postTranslate leaves that
                // axis alone.
                if (rectf.width() < (float) getWidth()) {
                    flag1 = false;
                    m1m2 = m1;
                }
                if (rectf.height() < (float) getHeight()) {
                    flag = false;
                    mm = m1;
                }
                allowVerticalMove = flag;
                allowHorizontalMove = flag1;
                // The finger delta is multiplied by the zoom, clamped to 0.5–2. Since zoom stays
                // at or above 1, the multiplier is effectively 1–2. For example, a 10 px move pans
                // 15 px at 1.5x, and 20 px at 3x.
                float f = getScale();
                float mm1 = f;
                if (f > 2.0F)
                    mm1 = 2.0F;
                f = mm1;
                if (mm1 < 0.5F)
                    f = 0.5F;
                matrix.postTranslate(m1m2 * f, mm * f);
                // The order is: move by the delta, pull the edges back in, then apply. Skipping
                // postTranslate would let the picture slide off the view.
                postTranslate();
                setTransform(matrix);
                // The anchor advances only on a move, so each move applies just the distance
                // travelled since the previous move.
                lastX = f5;
                lastY = f6;
                break;

        }
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void cleanFrameQueue() {

    }

    /**
     * The camera data callbacks from here to the end do nothing in this view.
     */
    @Override
    public void receiveChannelInfo(Camera camera1, int i, int j) {
    }

    @Override
    public void receiveFrameData(Camera camera1, int i, int j, int k, boolean keyFrame) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera1, int i, byte[] paramArrayOfByte, int paramInt1, int paramInt2, byte[] paramArrayOfByte1, boolean keyFrame, int type) {

    }

    @Override
    public void receiveFrameInfo(Camera camera1, int i, long i1, int j, int k, int l, int i2) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera1, int i, int j, byte abyte0[]) {
    }

    @Override
    public void receiveSessionInfo(Camera camera1, int i) {
    }

     @Override
    public void resetCodec() {

    }

    @Override
    public void retStartChannel(Camera camera, int channel, int status) {

    }

    @Override
    public void retStartListen(Camera camera, int channel, Boolean success) {

    }

    /**
     * The requested zoom is ignored; onScale uses fixed limits of 1x and 4x.
     */
    @Override
    public void setMaxZoom(float f) {
    }

    @Override
    public void setMediaCodecListener(MediaCodecListener mediacodeclistener) {
    }

    @Override
    public void setMonitorBackgroundColor(int j) {
    }

    @Override
    public void setOnGestureListener(GestureDetector dector) {
        // A null detector keeps the current one. A supplied detector replaces the one built with
        // this view as its listener, so this class's onScroll runs only if the new listener calls
        // it.
        if (dector != null) {
            gestureDetector = dector;
        }
    }

    @Override
    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    public void setTransform(Matrix matrix) {
        // After the standard call, reflection invokes TextureView's private applyTransformMatrix.
        // Any exception from that lookup or call is printed and ignored, leaving only the effect
        // of super.setTransform.
        super.setTransform(matrix);
        try {
            Method m = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            m.setAccessible(true);
            m.invoke(TutkMoniterVideoView.this);
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * Snapshot requests are accepted and do nothing here.
     */
    @Override
    public void snapshot(String s1) {
    }

}
