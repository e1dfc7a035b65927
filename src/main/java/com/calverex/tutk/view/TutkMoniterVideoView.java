/*
 * Shows a camera channel's video on a TextureView and lets the user pinch-zoom between 1x and 4x,
 * drag the zoomed picture and tap it. attachCamera registers the view as the camera's IOTC
 * listener and hands the view to the camera, and the surface listener hands it over again whenever
 * a new surface appears. onTouch feeds each event to the scale and gesture detectors and then
 * pans. Both the pinch and the drag change one shared matrix, keep its edges in bounds and push it
 * through setTransform. Many of the interface methods have empty bodies.
 */
package com.calverex.tutk.view;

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
import android.view.ViewConfiguration;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;

import java.lang.reflect.Method;

public class TutkMoniterVideoView extends TextureView implements GestureDetector.OnGestureListener, View.OnTouchListener, IMonitor, IRegisterIOTCListener {
    private final String TAG = "Monitor";
    private Camera camera=null;
    /**
     * Zoom bounds that onScale keeps the scale within.
     */
    private float maxScale=4;
    private float minScale=1;
    /**
     * The one transform shared by pinch and drag; each change to it ends with a
     * setTransform(matrix) call.
     */
    private Matrix matrix=new Matrix();
    /**
     * Reused buffer for getScale, so reading the scale allocates nothing.
     */
    private float[] matrixValues=new float[9];

    /**
     * Centroid of all pointers at the previous touch event, the start point for the next pan step.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Pointer count of the previous event; a change resets the pan start point.
     */
    private int lastPointerCount;

    /**
     * Set on each move and read by postTranslate, so edges are pulled back only on axes where the
     * picture is larger than the view.
     */
    private boolean canScrollVertical = true;//是否可以纵向滑动
    private boolean canScrollHorizontal = true;//是否可以横向滑动

    /**
     * -1 means no camera is attached; attachCamera does nothing while this is not -1.
     */
    private int channelIndex=-1;

    /**
     * Counter handed to camera.setTextureView each time the view is bound, raised before each
     * handover.
     */
    private int dltest;

    private boolean attached = false;
    private MonitorClickListener clickListener = null;
    private com.tuya.tutk.listener.MonitorGestureListener monitorGestureListener = null;
    /**
     * True from a one-finger down until a drag past the touch slop, a second finger or a cancel
     * clears it.
     */
    private boolean clickPending = false;
    /**
     * Position of the first pointer at ACTION_DOWN, used to measure how far the finger has moved.
     */
    private float downX, downY;

    TextureView.SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
            // Every new surface bumps dltest so the camera receives a fresh value each time the
            // texture is rebound; a detached camera (channelIndex -1) is not rebound.
            dltest ++;
            if (camera != null && channelIndex != -1) {
                camera.setTextureView(TutkMoniterVideoView.this, dltest, channelIndex);
            }
        }
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            // Returning false leaves releasing the SurfaceTexture to the caller rather than to the
            // view.
            return false;
        }
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        }
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }
    };

    ScaleGestureDetector.SimpleOnScaleGestureListener mscaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScale(ScaleGestureDetector sgd) {
            float curScale=getScale();      //当前缩放率
            float deltaScale=sgd.getScaleFactor();      //获取缩放比例

            // Scales only when zooming in below maxScale or out above minScale. Example: at scale
            // 3.5 a factor of 1.5 would give 5.25, so the factor becomes 4 / 3.5 ≈ 1.143 and the
            // result is exactly 4.
            if((curScale<maxScale&&deltaScale>1)||(curScale>minScale&&deltaScale<1)){

                // 限制缩放后的比例在 minScale 与 maxScale 之间
                if(curScale*deltaScale<minScale){
                    deltaScale=minScale/curScale;
                }
                if(curScale*deltaScale>maxScale){
                    deltaScale=maxScale/curScale;
                }

                //缩放
                matrix.postScale(deltaScale,deltaScale,sgd.getFocusX(),sgd.getFocusY());
                //位移
                translate();
                setTransform(matrix);
            }

            // Returning true tells the detector the factor was used, so the next factor is
            // measured from this event.
            return true;
        }
    };

    /**
     * 获取缩放后的区域位置。
     */
    private RectF getMatrixRectF() {
        // Maps the view rectangle (0, 0, width, height) through the matrix, which gives where the
        // picture lies in view coordinates. Example: a 100×50 view scaled 2x about (0, 0) gives
        // (0, 0, 200, 100).
        Matrix m = matrix;
        RectF rect = new RectF();
        rect.set(0, 0, getWidth(), getHeight());
        m.mapRect(rect);
        return rect;
    }

    private void postTranslate(){
        // Runs after a drag and shifts the picture back so that no gap shows at an edge on an axis
        // flagged scrollable. The right and bottom checks come after the left and top ones, so
        // they win when both hold.
        RectF rect = getMatrixRectF();

        float viewWidth=getWidth();
        float viewHeight=getHeight();

        float deltaX = 0, deltaY = 0;
        if (rect.top > 0 && canScrollVertical) {
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight&&canScrollVertical) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.left > 0&& canScrollHorizontal) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth&&canScrollHorizontal) {
            deltaX = viewWidth - rect.right;
        }

        matrix.postTranslate(deltaX,deltaY);
    }

    private void translate(){
        float x = 0, y = 0;
        // Runs after each scale step. On an axis where the picture is at least as large as the
        // view, a gap at an edge is closed; on an axis where it is smaller, the picture is
        // centred.
        RectF rect = getMatrixRectF();

        float viewWidth=getWidth();
        float viewHeight=getHeight();


        // 缩放后图片的宽度是否小于控件宽度，小于则移到中间，反之则视情况移动

        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                x = -rect.left;
            }
            if (rect.right < viewWidth) {
                x = viewWidth - rect.right;
            }
        }

        // 缩放后图片的高度是否小于控件高度，小于则移到中间，反之则视情况移动
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                y = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                y = viewHeight - rect.bottom;
            }
        }

        if (rect.width() < viewWidth) {
            // Moves the picture's centre to the view's centre. Example: view width 100, rect 10 to
            // 80 (width 70, centre 45): x = 50 − 80 + 35 = 5.
            x = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }

        if (rect.height() < viewHeight) {
            y = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }

        matrix.postTranslate(x,y);
    }



    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TutkMoniterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(surfaceTextureListener);
        scaleDetector = new ScaleGestureDetector(context, mscaleGestureListener);
        // The view listens to its own touches, so onTouch sees every event before the detectors
        // do.
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public void HorizontalScrollTouch(View v, MotionEvent event) {

    }

    @Override
    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void attachCamera(Camera camera, int channelIndex) {
        // A second attach is ignored until deattachCamera sets channelIndex back to -1.
        if (this.channelIndex != -1) return;
        this.camera = camera;
        camera.registerIOTCListener(this);
        this.channelIndex = channelIndex;
        attached = true;
        this.camera.setTextureView(this, ++dltest, channelIndex);
    }

    @Override
    public void callSurfaceChange() {

    }

    @Override
    public void cleanFrameQueue() {

    }

    @Override
    public void deattachCamera() {
        // The next attachCamera then passes 2 to the camera. The camera reference stays set, but
        // with channelIndex at -1 the surface listener no longer hands the view over.
        dltest = 1;
        channelIndex = -1;
        if (camera != null)
            camera.unregisterIOTCListener(this);
    }



    @Override
    public void debugChannelInfo(Camera camera, int channel, int state) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int channel, int type, int result, byte[] data) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int state) {

    }

    @Override
    public void enableDither(boolean enable) {

    }

    // 获取当前缩放比例
    public final float getScale() {
        matrix.getValues(matrixValues);
        // The matrix is only scaled uniformly, so the x scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // onTouch ignores what the gesture detector returns, so these return values do not change
        // how touches are handled.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        getScale();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector runs first and may already change the matrix, so the rectangle read
        // below reflects this event's zoom.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);


        int pointerCount, index;
        float x, y, dx, dy, deltaScale;
        x = y = 0;
        pointerCount = event.getPointerCount();
        // Averages all pointers into one point, so a pinch also pans smoothly. Example: fingers at
        // (100, 200) and (300, 400) give (200, 300).
        for (index = 0; index < pointerCount; index++) {
            x += event.getX(index);
            y += event.getY(index);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != lastPointerCount) {
            // 手指数变化时重置起点，避免画面跳动
            lastTouchX = x;
            lastTouchY = y;
        }
        lastPointerCount = pointerCount;
        // A second finger makes the gesture a pinch, not a click.
        if (pointerCount > 1) clickPending = false;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                downX = event.getX();
                downY = event.getY();
                // When the picture is larger than the view, the parent is asked not to intercept,
                // so a scrolling parent does not take over the drag.
                if (rectF.width() > getWidth()||rectF.height() > getHeight())
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the touch slop is a drag, not a click.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    clickPending = false;
                }

                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dx = x - lastTouchX;
                dy = y - lastTouchY;
                canScrollVertical = true;//是否可以纵向滑动
                canScrollHorizontal = true;//是否可以横向滑动
                if (rectF.width() < getWidth()) {//图片宽或高小于控件宽或高，不允许滑动
                    dx = 0;
                    canScrollHorizontal = false;
                }
                if (rectF.height() < getHeight()) {//图片宽或高小于控件宽或高，不允许滑动
                    dy = 0;
                    canScrollVertical = false;
                }

                // The drag distance is multiplied by the current scale, limited to the range 0.5
                // to 2. Example: at scale 3 a 10 px finger move shifts the picture 20 px, and at
                // scale 1.5 it shifts 15 px.
                deltaScale = getScale();
                if(deltaScale > 2)    //规范缩放比例
                {
                    deltaScale = 2;
                }
                if(deltaScale < 0.5)
                {
                    deltaScale = 0.5f;
                }
                matrix.postTranslate(dx * deltaScale, dy * deltaScale);

                // After the raw shift, postTranslate pulls any exposed edge back so that the
                // picture still covers the view.
                postTranslate();
                setTransform(matrix);
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero differs from any later count, so the next gesture starts its pan from a
                // fresh point.
                lastPointerCount = 0;
                // Fires for both an up and a cancel, before the click check.
                if (monitorGestureListener != null) monitorGestureListener.onActionUp();
                // A canceled gesture is no click.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    clickPending = false;
                }
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                // A down followed by an up fires a click, unless a drag past the touch slop, a
                // second finger or a cancel cleared clickPending.
                if (clickPending) {
                    clickPending=false;
                    if (clickListener != null) clickListener.OnClick();
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void receiveChannelInfo(Camera camera, int channel, int state) {

    }

    @Override
    public void receiveFrameData(Camera camera, int channel, int width, int height, boolean keyFrame) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] frameData, int frameSize, int width, byte[] frameInfo, boolean keyFrame, int codecId) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineCount, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int channel, int type, byte[] data) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int state) {

    }

    @Override
    public void resetCodec() {

    }

    @Override
    public void retStartChannel(Camera camera, int channel, int result) {

    }

    @Override
    public void retStartListen(Camera camera, int channel, Boolean success) {

    }

    @Override
    public void setMaxZoom(float maxZoom) {

    }

    @Override
    public void setMediaCodecListener(MediaCodecListener listener) {

    }

    @Override
    public void setMonitorBackgroundColor(int color) {

    }

    /** Told when the finger that moves the view lifts (the older panel stops its camera's pan). */
    public void setOnMonitorGestureListener(com.tuya.tutk.listener.MonitorGestureListener listener) {
        monitorGestureListener = listener;
    }

    @Override
    public void setOnGestureListener(GestureDetector detector) {
        // null is ignored. A replacement detector is fed by onTouch from then on, and its own
        // listener takes the place of this view's gesture callbacks.
        if(detector != null) {
            this.gestureDetector = detector;
        }
    }

    @Override
    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    public void setTransform(Matrix transform) {
        // The base class applies the matrix first. If the reflective call below fails, the error
        // is only printed and the transform set here stays.
        super.setTransform(transform);
        // 修改缩放、平移矩阵时，通知父类对矩阵进行更新
        try {
            Method method = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            method.setAccessible(true);
            method.invoke(TutkMoniterVideoView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void snapshot(String path) {

    }
}
