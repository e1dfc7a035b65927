// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

import android.content.Context;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A P2P camera client. It keeps what it is told (listeners, channels, views), but with no device
 * to reach a connect ends in a time-out, and no frame, audio or control reply ever arrives.
 */
public class Camera {
    /** Session states passed to {@link IRegisterIOTCListener#receiveSessionInfo}. */
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_TIMEOUT = 6;

    private static boolean initialized;

    public boolean mEnableDither;

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private OnAudioListener audioListener;
    private CameraListener cameraListener;
    private String uid;
    private boolean connected;

    public static void init(Context context) {
        initialized = true;
    }

    public static void init(Context context, String appKey) {
        initialized = true;
    }

    public static void uninit() {
        initialized = false;
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        if (listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return listeners.remove(listener);
    }

    public void registerAudioListener(OnAudioListener listener) {
        audioListener = listener;
    }

    public void SetCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    public void registerHardSnapshot(IHardSnapshot snapshot, int channel) {
    }

    public void unregisterHardSnapshot(int channel) {
    }

    /** No device answers: the listeners hear that the session timed out. */
    public void connect(String uid, String password) {
        this.uid = uid;
        connected = false;
        for (IRegisterIOTCListener l : listeners) {
            l.receiveSessionInfo(this, CONNECTION_STATE_TIMEOUT);
        }
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            for (IRegisterIOTCListener l : listeners) {
                l.receiveSessionInfo(this, CONNECTION_STATE_DISCONNECTED);
            }
        }
    }

    public void start(int channel, String account, String password) {
    }

    public void sendIOCtrl(int channel, int type, byte[] data) {
    }

    /** Every service bit set: the stand-in's channels offer no feature. */
    public long getChannelServiceType(int channel) {
        return -1L;
    }

    public void startShow(int channel, boolean withAudio, boolean softDecode, boolean dropFrames) {
    }

    public void stopShow(int channel) {
    }

    public void setTextureView(TextureView view, int sequence, int channel) {
    }

    public void startListening(int channel, boolean play) {
    }

    public void stopListening(int channel) {
    }

    public void startSpeaking(int channel) {
    }

    public void stopSpeaking(int channel) {
    }

    public void startAcousticEchoCanceler() {
    }

    public void stopAcousticEchoCanceler() {
    }

    public int getmMicVolume() {
        return 0;
    }

    public void TK_startSendAudioChannel(int channel) {
    }

    public void TK_stopSendAudioChannel(int channel) {
    }

    public void TK_sendAecAudio(byte[] pcm, int length, boolean aec) {
    }

    /** No stream comes in, so nothing is recorded. */
    public boolean startRecording(String path, boolean withAudio) {
        return false;
    }

    public boolean stopRecording() {
        return false;
    }

    public void setThumbnailPath(String path, Context context) {
    }

    /** No frame comes in, so no snapshot is taken and the camera listener is not called. */
    public void setSnapshot(Context context, int channel, String path) {
    }
}
