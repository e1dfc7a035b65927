package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.nio.ByteBuffer;

/**
 * A camera's video view: it holds the monitor (the render object that the camera's P2P session is
 * handed through createdView), a cover image, and the gestures of a camera panel. A tap tells the
 * callback videoViewClick; a drag on a PTZ camera is turned into a direction (up, down, left,
 * right, as the rocker allows) that the direction callback and startCameraMove hear until the
 * finger lifts; a pinch on a scalable view zooms the monitor between 1 and the maximum scale and
 * tells the zoom listener. The monitor draws no frames: no video decoder or renderer is part of
 * this program, so it stays black.
 */
public class ThingCameraView extends FrameLayout {

    /** The PTZ direction values that startCameraMove carries (the camera's ptz_control data point). */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 4;
    public static final int DIRECTION_LEFT = 6;

    private AbsVideoViewCallback viewCallback;
    private OnRenderZoomListener zoomListener;
    private OnRenderDirectionCallback directionCallback;
    private MonitorView monitor;
    private SimpleDraweeView cover;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private boolean scalable = true;
    private boolean ptzControllable;
    private boolean rockerEnabled;
    private boolean rockerArrowIndicatorVisible;
    private boolean trackingStatus;
    private boolean autoRotation;
    private boolean doubleClickEnable;
    private boolean paused;
    private boolean allowLeft = true;
    private boolean allowRight = true;
    private boolean allowUp = true;
    private boolean allowDown = true;
    private float maxScaleFactor = 4f;
    private float scaleFactor = 1f;
    private int monitorScaleMode;
    private int eapilRenderType;
    private int eapilViewMode;
    private String eapilViewTemple;
    private int sdkProvider = -1;
    private int movingDirection = -1;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ThingCameraView(Context context) {
        this(context, null);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewCallback != null) {
                    viewCallback.videoViewClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleClickEnable || !scalable) {
                    return false;
                }
                applyScale(scaleFactor > 1f ? 1f : maxScaleFactor, true);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scalable) {
                    return false;
                }
                applyScale(scaleFactor * detector.getScaleFactor(), true);
                return true;
            }
        });
    }

    /** Creates the monitor for a camera of the given SDK provider and tells the callback of it. */
    public void createVideoView(int sdkProvider) {
        this.sdkProvider = sdkProvider;
        createMonitor();
    }

    /** Creates the monitor for a device. */
    public void createVideoView(String devId) {
        createMonitor();
    }

    private void createMonitor() {
        if (monitor == null) {
            monitor = new MonitorView(getContext());
            addView(monitor, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (viewCallback != null) {
            viewCallback.onCreated(monitor);
        }
    }

    /** The render object to hand to the camera's session, or null before createVideoView. */
    public Object createdView() {
        return monitor;
    }

    /** The render object, made on first ask (the camera float window binds its camera to it). */
    public Object getMonitor() {
        createMonitor();
        return monitor;
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.viewCallback = callback;
    }

    /** The view's events for a caller that implements them as an interface (the RN camera player). */
    public interface CreateVideoViewCallback {
        void onCreated(Object view);

        void videoViewClick();

        void startCameraMove(int directionValue);

        void onActionUP();
    }

    /** Hands the view's events to the interface's callback (null takes it off). */
    public void setCameraViewCallback(final CreateVideoViewCallback callback) {
        setViewCallback(callback == null ? null : new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                callback.onCreated(view);
            }

            @Override
            public void videoViewClick() {
                callback.videoViewClick();
            }

            @Override
            public void startCameraMove(int directionValue) {
                callback.startCameraMove(directionValue);
            }

            @Override
            public void onActionUP() {
                callback.onActionUP();
            }
        });
    }

    public void setZoomListener(OnRenderZoomListener listener) {
        this.zoomListener = listener;
    }

    public void setOnRenderDirectionCallback(OnRenderDirectionCallback callback) {
        this.directionCallback = callback;
    }

    /** Turns drags into PTZ directions, reported to the callback. */
    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        this.directionCallback = callback;
        this.ptzControllable = true;
    }

    /** The camera can pan and tilt: drags are turned into directions. */
    public void supportPTZ() {
        this.ptzControllable = true;
    }

    public void setPTZControllable(boolean controllable) {
        this.ptzControllable = controllable;
    }

    public void setRockerEnabled(boolean enabled) {
        this.rockerEnabled = enabled;
    }

    public void setRockerArrowIndicatorVisibility(boolean visible) {
        this.rockerArrowIndicatorVisible = visible;
    }

    public void setAvailableRockerDirection(boolean left, boolean right, boolean up, boolean down) {
        this.allowLeft = left;
        this.allowRight = right;
        this.allowUp = up;
        this.allowDown = down;
    }

    public void setTrackingStatus(boolean tracking) {
        this.trackingStatus = tracking;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    /** When enabled (and the view is scalable), a double tap zooms to the maximum and back to 1. */
    public void setCameraViewDoubleClickEnable(boolean enable) {
        this.doubleClickEnable = enable;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor >= 1f) {
            this.maxScaleFactor = maxScaleFactor;
            applyScale(scaleFactor, false);
        }
    }

    /**
     * A positive value zooms the monitor to it (within 1 and the maximum); -1 and -2 (fit and fill,
     * the panels' screen modes) show the whole picture at scale 1, as the monitor knows no video
     * size.
     */
    public void setExactScaleFactor(float factor) {
        applyScale(factor > 0 ? factor : 1f, true);
    }

    public void setMonitorScaleMode(int mode) {
        this.monitorScaleMode = mode;
    }

    public void setMonitorScaleMultiple(float multiple) {
        setExactScaleFactor(multiple);
    }

    public void setRotateAngle(float angle) {
        if (monitor != null) {
            monitor.setRotation(angle);
        }
    }

    /** Whether the view keeps its rotation when the phone turns: the opposite of auto rotation. */
    public void setOrientationChangeIgnore(boolean ignore) {
        setAutoRotation(!ignore);
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    /** Fisheye render settings: kept, as the plain monitor has no fisheye projection. */
    public void setEapilRenderType(int type) {
        this.eapilRenderType = type;
    }

    public void setEapilViewMode(int mode) {
        this.eapilViewMode = mode;
    }

    public void setEapilViewTemple(String requestId, int type) {
        this.eapilViewTemple = requestId;
        this.eapilViewMode = type;
    }

    /**
     * Shows a cover image from a URL (through the image pipeline, once it is set up). An encrypted
     * cover (with a key) can't be decoded here and is not shown.
     */
    public void setCoverImage(String url, String secretKey) {
        if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(secretKey) || !Fresco.hasBeenInitialized()) {
            return;
        }
        if (cover == null) {
            cover = new SimpleDraweeView(getContext());
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cover.setImageURI(Uri.parse(url));
    }

    public void isShowCover(boolean show) {
        if (cover != null) {
            cover.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    private void applyScale(float scale, boolean notify) {
        float clamped = Math.max(1f, Math.min(scale, maxScaleFactor));
        boolean changed = clamped != scaleFactor;
        scaleFactor = clamped;
        if (monitor != null) {
            monitor.setScaleX(clamped);
            monitor.setScaleY(clamped);
        }
        if (notify && changed && zoomListener != null) {
            zoomListener.onZoomFree(clamped, clamped);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                movingDirection = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (movingDirection < 0 && event.getPointerCount() == 1 && (ptzControllable || rockerEnabled)) {
                    startMove(event.getX() - downX, event.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (movingDirection >= 0) {
                    movingDirection = -1;
                    if (directionCallback != null) {
                        directionCallback.onCancel();
                    }
                    if (viewCallback != null) {
                        viewCallback.onActionUP();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startMove(float dx, float dy) {
        if (Math.max(Math.abs(dx), Math.abs(dy)) < touchSlop) {
            return;
        }
        int direction;
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
        } else {
            direction = dy > 0 ? DIRECTION_DOWN : DIRECTION_UP;
        }
        if ((direction == DIRECTION_LEFT && !allowLeft) || (direction == DIRECTION_RIGHT && !allowRight)
                || (direction == DIRECTION_UP && !allowUp) || (direction == DIRECTION_DOWN && !allowDown)) {
            return;
        }
        movingDirection = direction;
        if (directionCallback != null) {
            if (direction == DIRECTION_UP) {
                directionCallback.onUp();
            } else if (direction == DIRECTION_DOWN) {
                directionCallback.onDown();
            } else if (direction == DIRECTION_LEFT) {
                directionCallback.onLeft();
            } else {
                directionCallback.onRight();
            }
        }
        if (viewCallback != null) {
            viewCallback.startCameraMove(direction);
        }
    }

    /**
     * The render object that a camera session draws into; with no renderer it ignores the frames
     * and audio it is handed and stays black.
     */
    static class MonitorView extends View implements IRegistorIOTCListener {

        MonitorView(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount) {
        }

        @Override
        public void receiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV,
                                        ThingVideoFrameInfo frameInfo, Object userContext) {
        }

        @Override
        public void receivePCMData(int sessionID, ByteBuffer pcmBuffer, ThingAudioFrameInfo audioFrameInfo, Object userContext) {
        }
    }
}
