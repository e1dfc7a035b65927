/*
 * Shows a fisheye camera picture through an EapilRender drawn into a child GLSurfaceView, and
 * turns touch, gestures and the rotation-vector sensor into calls on that renderer. Frames arrive
 * as separate Y, U and V buffers, from the camera callbacks, from playYUVData or from an asset
 * file read on a background HandlerThread, and are packed into one planar array before the
 * renderer gets them. The public render* methods switch the view mode, kept in current_mode; only
 * VR and ORTH modes turn the sensor on. Sensor readings go through TransHandler to the renderer on
 * the thread that built the view, and destroyView releases the thread, sensor and renderer.
 */
package com.calverex.smart.ipc.fisheye.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eapil.lib.EapilPlayerType;
import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.tuya.smart.ipc.fisheye.sdk.EapilClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import unnamed.LocalVideoFrameForwarder;

public class EapilRenderView extends FrameLayout implements SensorEventListener, IRegistorIOTCListener {
    private GestureDetector mGestureDetector;
    private PointF startPoint = new PointF();
    private PointF startMovePoint = new PointF();
    private EapilRender eapilRender;
    private GLSurfaceView glSurfaceView;
    /**
     * Scratch buffers reused on every sensor event: a 4x4 rotation matrix and the azimuth, pitch
     * and roll it yields, in radians.
     */
    private float[] rotationMatrix = new float[16];
    private float[] orientationValues = new float[3];
    //SensorManager 对象
    private SensorManager sensorManager = null;
    private Sensor vectorSensor;
    /**
     * One of the *MODE strings below, compared with equals; starts as NORMALMODE and decides
     * whether the sensor and pinch zoom apply.
     */
    private String current_mode;
    private static final String VRMODE = "VRMODE";
    private static final String CYLMODE = "CYLMODE";
    private static final String PLANTMODE = "PLANTMODE";
    private static final String FOURMODE = "FOURMODE";
    private static final String THREEMODE = "THREEMODE";
    private static final String WIDEMODE = "WIDEMODE";
    private static final String NORMALMODE = "NORMALMODE";
    private static final String ORTHMODE = "ORTHMODE";

    /**
     * Runs asset-reading work from beginTransIamge and beginTransVideo off the calling thread;
     * both need the handler and thread to be non-null.
     */
    private Handler decodeHandler;
    private HandlerThread decodeThread;
    /**
     * Carries sensor readings, as what 101, to the looper of the thread that constructed the view.
     */
    private TransHandler transHandler;
    /**
     * Finger distance at the start of a pinch; zero means not yet measured, and onDown resets it
     * for each new gesture.
     */
    private float baseValue;

    /**
     * Volatile because destroyView writes it while the decode thread's file loop reads it.
     */
    private volatile boolean hasTranslateData = true;
    /**
     * Whether the last double tap zoomed in, so the next one zooms back out.
     */
    private boolean doubleClick;

    /**
     * Per-frame buffers from receiveFrameYUVData, replaced on each frame; glData holds Y, then U,
     * then V.
     */
    private byte[] glData;
    private byte[] glYData;
    private byte[] glUData;
    private byte[] glVData;


    private EapilClickListener eapilClickListener;

    /**
     * Static, so every instance of the view shares one count; only renderEpChangeCylinderType
     * increases it.
     */
    private static int mCylinderType;
    private int mFixType;

    public void setEapilClickListener(@Nullable EapilClickListener eapilClickListener) {
        this.eapilClickListener = eapilClickListener;
    }

    /**
     * Holds the view weakly so queued messages do not keep a discarded view alive; messages that
     * arrive after the view is collected are ignored.
     */
    private static class TransHandler extends Handler {
        private WeakReference<EapilRenderView> renderViewWeakReference;

        TransHandler(EapilRenderView eapilRenderView) {
            if (renderViewWeakReference == null) {
                renderViewWeakReference = new WeakReference<>(eapilRenderView);
            }

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            EapilRenderView eapilRenderView = renderViewWeakReference.get();
            if (eapilRenderView == null) {
                return;
            }
            // Readings are dropped outside VR and ORTH modes, which covers messages still queued
            // after a switch to another mode.
            if (eapilRenderView.current_mode.equals(VRMODE) || eapilRenderView.current_mode.equals(ORTHMODE)) {
                if (msg.what == 101) {
                    SensorInfo sensorInfo = (SensorInfo) msg.obj;

                    // Orientation angles come in radians as azimuth, pitch and roll; they are
                    // turned into degrees for the renderer.
                    float valueX = (float) Math.toDegrees(sensorInfo.getSensorX());
                    float valueY = (float) Math.toDegrees(sensorInfo.getSensorY());
                    float valueZ = (float) Math.toDegrees(sensorInfo.getSensorZ());
                    if (eapilRenderView.current_mode.equals(VRMODE)) {
                        // VR uses roll plus 90 and azimuth, with no third angle; for example a
                        // roll of -90 degrees gives 0.
                        eapilRenderView.eapilRender.renderRotateVR(90 + valueZ, valueX, 0.0f);
                    } else if (eapilRenderView.current_mode.equals(ORTHMODE)) {
                        // ORTH also passes |pitch| - 90, so a pitch of 0 gives -90 and a pitch of
                        // plus or minus 90 gives 0.
                        eapilRenderView.eapilRender.renderRotateVR(
                                90 + valueZ, valueX, Math.abs(valueY) - 90);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    public EapilRenderView(@NonNull Context context) {
        this(context, null);
    }

    public EapilRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors end here, where the decode thread, sensor and GL view
     * are set up.
     */
    public EapilRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGLSurfaceView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EapilRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Copies every byte from index 0 up to the limit, whatever the current position, and leaves
     * the position rewound to 0. A read-only buffer yields an empty array, which callers see as an
     * empty frame.
     */
    public static byte[] conversion(ByteBuffer buffer) {
        buffer.rewind();

        // After rewind the position is 0, so the array length equals the limit, for example 307200
        // for a 640x480 Y plane.
        byte[] arr = new byte[buffer.limit() - buffer.position()];

        if (buffer.isReadOnly()) {
            return new byte[0];
        } else {
            buffer.get(arr);
            buffer.rewind();
        }
        return arr;
    }

    /**
     * Returns the bitmap's raw pixel bytes in the byte order of its config; the backing array of a
     * heap buffer is returned as is.
     */
    private byte[] getPixelsBGRA(@NonNull Bitmap bitmap) {
        // calculate how many bytes our image consists of
        int bytes = bitmap.getByteCount();

        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(byteBuffer); // Move the byte data to the buffer
        return byteBuffer.array();
    }

    /**
     * The sensor step sets current_mode, and the renderer is built last so a GL view exists before
     * any frame or mode call.
     */
    private void initGLSurfaceView() {
        initHandlerThread();
        initSensor();
        initRenders();
    }

    private void initHandlerThread() {
        if (decodeHandler == null) {
            decodeThread = new HandlerThread("MainActivity_S");
            decodeThread.start();
            // The handler is bound to the new thread's looper, so posted runnables run there and
            // stop when destroyView quits that looper.
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        if (transHandler == null) {
            // Created with no looper argument, so it uses the looper of the constructing thread.
            transHandler = new TransHandler(this);
        }
    }

    private void initRenders() {
        // Clears earlier children so the frame holds exactly one GLSurfaceView.
        removeAllViews();

        glSurfaceView = new GLSurfaceView(getContext());

        eapilRender = new EapilRender(getContext().getApplicationContext());

        eapilRender.initRender();
        eapilRender.renderSetIsShowLogo(false);
        // Requests an OpenGL ES 2 context; the context factory and renderer both come from
        // EapilRender, so the GL work stays inside it.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLContextFactory(eapilRender.new EapilGLContextFactory());
        glSurfaceView.setRenderer(eapilRender.new EapilGLSurfaceRender());
        // The -1 values are MATCH_PARENT, so the GL view fills this layout.
        FrameLayout.LayoutParams lpForView = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        glSurfaceView.setLayoutParams(lpForView);
        addView(glSurfaceView);
    }

    private void initSensor() {
        mGestureDetector = new GestureDetector(getContext().getApplicationContext(), new MotionGestureListener());
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // The rotation-vector sensor drives the VR and ORTH modes.
        vectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        current_mode = NORMALMODE;
    }

    /**
     * Always unregisters first, so calling with true more than once never adds a second
     * registration; it registers again only when enable is true and the mode is VR or ORTH.
     */
    private void setSensorEnable(boolean enable) {
        int mode = SensorManager.SENSOR_DELAY_GAME;
        sensorManager.unregisterListener(this);
        if (enable) {
            if (current_mode.equals(VRMODE) || current_mode.equals(ORTHMODE)) {
                sensorManager.registerListener(this, vectorSensor, mode);
            }
        }
    }

    /**
     * Loads the given template into the panorama maker, puts it in wide-screen type and starts its
     * thread, then posts an asset decode to the background thread.
     */
    public void beginTransIamge(@NonNull final String temple) {
        if (eapilRender != null) {
            eapilRender.renderPanoMakerLoadTemplate(temple);
            eapilRender.renderPanoMakerSetCurrentPlayerType(EapilPlayerType.RENDERWIDESCREEN);
            eapilRender.renderPanoMakerStratThread();
        }


        if (decodeHandler != null && decodeThread != null) {
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    AssetManager assetManager = getContext().getAssets();
                    Bitmap bitmap = null;
                    try {
                        inputStream = assetManager.open("test1.png");
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The decoded bitmap is recycled straight away to free its pixel memory.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });
        }
    }

    /**
     * Streams raw frames from an asset file at about two frames a second until the file ends or
     * destroyView clears hasTranslateData.
     */
    public void beginTransVideo(@NonNull final String videoPath, final int width, final int height, int fixType) {
        mFixType = fixType;
        if (decodeHandler != null && decodeThread != null) {
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    AssetManager assetManager = getContext().getAssets();
                    try {
                        boolean firstFrame = true;
                        inputStream = assetManager.open(videoPath);
                        // One frame in a YUV 4:2:0 layout: a full Y plane plus U and V at a
                        // quarter size each, for example 1280x720 gives 1382400 bytes.
                        byte[] data = new byte[width * height * 3 / 2];
                        // hasTranslateData is checked before and after the sleep, so a frame
                        // already read is not sent once the view is being destroyed.
                        while (inputStream.read(data, 0, data.length) != -1 && hasTranslateData) {
                            Thread.sleep(500);
                            if (!hasTranslateData) {
                                break;
                            }
                            eapilRender.renderTranslateYUVData(data, width, height);
                            // The first frame sets things up: the template comes from its Y plane,
                            // then the video type and the stored fix type are applied, and later
                            // frames are only sent on.
                            if (firstFrame) {
                                String temple = renderGetTemplateFromYImage(data, width, height);
                                renderSetSingleFishVideoType("1111", temple);
                                renderSetSingleFishFixType(mFixType);
                                firstFrame = false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                                inputStream = null;
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Builds a rotation matrix, then orientation angles, and passes them on as a message, so
        // the renderer is rotated on the TransHandler thread.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            //先转换成矩阵
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            //再转换成角度
            SensorManager.getOrientation(rotationMatrix, orientationValues);

            SensorInfo sensorInfo = new SensorInfo();
            sensorInfo.setSensorX(orientationValues[0]);
            sensorInfo.setSensorY(orientationValues[1]);
            sensorInfo.setSensorZ(orientationValues[2]);

            // Message.obtain takes a message from the shared pool instead of making a new one each
            // event.
            Message message = Message.obtain();
            message.obj = sensorInfo;
            message.what = 101;

            transHandler.sendMessage(message);
        }
    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }


    /**
     * Tracks the gesture kind: click, scale after a pinch, or move after a scroll. ACTION_UP uses
     * it to decide if the click listener fires.
     */
    private int currentMode;

    private static final int clickMode = 0;

    private static final int scaleMode = 1;

    private static final int moveMode = 2;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Two-finger moves zoom in every mode except VR and skip the gesture detector; they return
        // at once.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !current_mode.equals(VRMODE) && event.getPointerCount() == 2) {

            currentMode = scaleMode;
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            float value = (float) Math.sqrt(x * x + y * y);

            // The first two-finger move only records the start distance, so the ratio is always
            // taken against where the pinch began.
            if (baseValue == 0) {
                baseValue = value;
            } else {
                // Changes under 10 pixels are ignored to avoid jitter.
                if (value - baseValue >= 10 || value - baseValue <= -10) {
                    // Example: a start of 200 and 300 now gives 1.5 and a scale of 150; 100 now
                    // gives 0.5 and a scale of -200, so negative values zoom out.
                    float scale = value / baseValue;
                    if (scale > 1.0f) {
                        eapilRender.renderButtonScale((short) (100 * scale));
                    } else {
                        eapilRender.renderButtonScale((short) (-100 * (1 / scale)));
                    }
                }
            }
            return true;
        }
        // Single-finger events go to the gesture detector, which handles tap, double tap, down and
        // scroll.
        if (event.getPointerCount() < 2) {
            mGestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            eapilRender.renderButtonUp();
            // The click listener fires only when the gesture ended as a plain click, not after a
            // scroll or pinch; the mode is then reset for the next gesture.
            if (null != eapilClickListener && currentMode == clickMode) {

                eapilClickListener.onActionUp();
            }

            currentMode = clickMode;
        }
        return true;
    }

    /**
     * Packs the three planes one after another into a new array and redraws. For example 640x480
     * 4:2:0 gives 307200 + 76800 + 76800 = 460800 bytes.
     */
    public void playYUVData(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height) {
        if (eapilRender != null && byteBufferY != null && byteBufferU != null && byteBufferV != null) {
            byte[] yData = conversion(byteBufferY);
            byte[] uData = conversion(byteBufferU);
            byte[] vData = conversion(byteBufferV);


            byte[] data = new byte[yData.length + uData.length + vData.length];

            System.arraycopy(yData, 0, data, 0, yData.length);
            System.arraycopy(uData, 0, data, yData.length, uData.length);
            System.arraycopy(vData, 0, data, yData.length + uData.length, vData.length);

            this.eapilRender.renderTranslateYUVData(data, width, height);

            glSurfaceView.requestRender();
        }

    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcmData, @Nullable ThingAudioFrameInfo frameInfo, Object userData) {
    }

    /**
     * Same packing as playYUVData, but into fields of this instance. Empty frames,
     * such as those from read-only buffers, are not rendered. frameInfo must not be null.
     */
    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer yFrame, ByteBuffer uFrame, ByteBuffer vFrame, ThingVideoFrameInfo frameInfo, Object object) {

        if (eapilRender != null && yFrame != null && uFrame != null && vFrame != null) {
            glYData = conversion(yFrame);
            glUData = conversion(uFrame);
            glVData = conversion(vFrame);

            glData = new byte[glYData.length + glUData.length + glVData.length];

            System.arraycopy(glYData, 0, glData, 0, glYData.length);
            System.arraycopy(glUData, 0, glData, glYData.length, glUData.length);
            System.arraycopy(glVData, 0, glData, glYData.length + glUData.length, glVData.length);

            // Read-only input makes each plane empty, so the frame is skipped here.
            if (glData.length != 0) {
                this.eapilRender.renderTranslateYUVData(glData, frameInfo.getWidth(), frameInfo.getHeight());
                glSurfaceView.requestRender();
            }
        }
    }

    @Override
    public void receiveLocalVideoFrame(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Local frames are handed to LocalVideoFrameForwarder with this view, not drawn here
        // directly.
        LocalVideoFrameForwarder.forwardFrame(this, sessionId, y, u, v, width, height);
    }

    private class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap marks the gesture as a click for the ACTION_UP check in
            // onTouchEvent.
            currentMode = clickMode;
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // Every new touch clears the pinch start distance and sends the press point in screen
            // coordinates to the renderer.
            baseValue = 0;
            float x = e.getRawX();
            float y = e.getRawY();
            startPoint.x = startMovePoint.x = x;
            startPoint.y = startMovePoint.y = y;
            eapilRender.renderButtonDown((int) x, (int) y);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles: the first double tap zooms in by 2000, the next zooms out by -3000, and so
            // on.
            if (doubleClick) {
                eapilRender.renderButtonScale((short) -3000);
                doubleClick = false;
            } else {
                eapilRender.renderButtonScale((short) 2000);
                doubleClick = true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Dragging does nothing in VR mode, where the sensor steers, or once the gesture has
            // become a pinch.
            if (current_mode.equals(VRMODE) || currentMode == scaleMode) {
                return true;
            }

            currentMode = moveMode;

            float x = e2.getRawX();
            float y = e2.getRawY();

            startMovePoint.x = x;
            startMovePoint.y = y;
            eapilRender.renderButtonMove((int) x, (int) y);
            return true;
        }
    }

    /**
     * Returns an empty string when no renderer exists; the other wrappers below also do nothing in
     * that case.
     */
    public String renderGetTemplateFromYImage(byte[] data, int w, int h) {
        if (null != eapilRender) {
            return eapilRender.renderGetTemplateFromYImage(data, w, h);
        } else {
            return "";
        }
    }

    public void renderSetSingleFishFixType(int fixType) {
        if (null != eapilRender) {
            eapilRender.renderSetSingleFishFixType(fixType);
        }
    }

    public void renderSetSingleFishPlayerType(EapilSingleFishPlayerType playerType) {
        if (null != eapilRender) {
            eapilRender.renderSetSingleFishPlayerType(playerType);
        }
    }

    public void renderSetSingleFishVideoType(String name, String temple) {
        if (null != eapilRender) {
            eapilRender.setVideoType(name, temple);
        }
    }

    /**
     * Each mode switch sets current_mode, turns the sensor off and then calls the matching
     * renderer mode.
     */
    public void renderSmallPlant() {
        if (null != eapilRender) {
            current_mode = PLANTMODE;
            setSensorEnable(false);
            eapilRender.renderSmallPlant();
        }
    }

    public void renderCylinderType() {
        if (null != eapilRender) {
            current_mode = CYLMODE;
            setSensorEnable(false);
            eapilRender.renderCylinderType();
        }
    }

    /**
     * Only changes the mode and the shared counter; nothing is sent to the renderer.
     */
    public void renderEpChangeCylinderType() {
        if (null != eapilRender) {
            current_mode = CYLMODE;
            setSensorEnable(false);
            mCylinderType++;
        }
    }

    public void renderFourScreenType() {
        if (null != eapilRender) {
            current_mode = FOURMODE;
            setSensorEnable(false);
            eapilRender.renderFourScreenType();
        }
    }

    public void renderResetPlayerState() {
        if (null != eapilRender) {
            eapilRender.renderResetPlayerState();
        }
    }

    /**
     * The mode is set before setSensorEnable, which checks current_mode to decide whether to
     * register.
     */
    public void renderVR() {
        if (null != eapilRender) {
            current_mode = VRMODE;
            eapilRender.renderVR();
            setSensorEnable(true);
        }
    }

    public void renderThreeScreenType() {
        if (null != eapilRender) {
            current_mode = THREEMODE;
            setSensorEnable(false);
            eapilRender.renderThreeScreenType();
        }
    }

    public void renderBall() {
        if (null != eapilRender) {
            current_mode = NORMALMODE;
            setSensorEnable(false);
            eapilRender.renderBallType();
        }
    }

    public void renderWideScreen() {
        if (null != eapilRender) {
            current_mode = WIDEMODE;
            setSensorEnable(false);
            eapilRender.renderWideScreen();
        }
    }

    public void renderPanoMakerQuitThread() {
        if (null != eapilRender) {
            eapilRender.renderPanoMakerQuitThread();
        }
    }

    public void renderAutoRotation(boolean rotate) {
    }

    /**
     * Sets up the panorama maker, then starts it with the fixed template below through
     * beginTransIamge; the sensor stays off.
     */
    public void renderEpPanoMake() {
        if (null != eapilRender) {
            eapilRender.renderPanoMakerInit();
            String playerString = "6c0ca87ff17b22a3c4a1967b41f6c000e79e6deda8e54c2d71b0000eb28e5d059d40d7faec17507e1a591d886890e107d385e53a702c69419f938342af00b2979f269be0c1d42a6419256b51b7eff0319a7f50c10bf484614c3aebbb720070c7b55761b937c5acfc6c4aea9b1f5ce6c0477f477bad476dbb1b6ca6b5bf19bca8ff689db7120c768ea097e3156fcfecdf0e573890b34dfb84bd98cf39867f5f81914cd82c4b622a96787aff3208a88ec5bfbcb467daa1e5ff7f9d322a355d8a6efe31bd0cb109297ff71265a941648bed2742d9979c3678771c7c0c84776a22f99a484edddad7d36e1985becf98de54fb6fcb739ad212211d86651e889ac242595d00d4a8e849bb75ca75e2435ff39bb21068b5eee0b2b1d6838342d7070f2595f4615d0bb6335783abe54dcda2ee865ad30f53184eb55d699ee15926488f4fb5f9d59846dca2536969d8664a6ed82dd3a519002d58a6d1be41a69b1d97d97f4b62488eff8a95a7fe1962b938285413ac89bd8d2f235eecaf3f016d1e66bef05741f8545440e9d668e7a71c70c770814a53df5a66158b4c6e2b5d15e20a7f5a3874a04762ce30a681527f9160080b21a9aecc6b401b63f71d054a00550af8564c4425e891b4f812edecdcb124d6abb9df5ed0b933fee1cbecf5f12b686642e2fc";
            beginTransIamge(playerString);
            setSensorEnable(false);
        }
    }

    /**
     * Sets the save-screen type to 1 before asking the renderer to write the screenshot to
     * filePath.
     */
    public void snapShot(String filePath) {
        if (null != eapilRender) {
            eapilRender.renderSetSaveScreenType(1);
            eapilRender.renderSaveScreenShot(filePath, true);
        }
    }

    /**
     * Must be called at most once, after construction through an initialising constructor. quit
     * drops pending decode tasks, and the loop in beginTransVideo also stops on hasTranslateData.
     * The sensor listener is unregistered here.
     */
    public void destroyView() {
        hasTranslateData = false;
        sensorManager.unregisterListener(this);
        transHandler.removeCallbacksAndMessages(null);
        // The panorama maker thread is stopped before the renderer is torn down.
        eapilRender.renderPanoMakerQuitThread();
        eapilRender.unInitRender();
        if (decodeHandler != null && decodeThread != null) {

            decodeThread.getLooper().quit();
        }
    }
}
