/*
 * Answers the LE audio calls for a device. Each call that carries a result callback asks the BLE
 * service whether the device is linked, and when it isn't, it reports the not-connected code and
 * message on that callback. Status listeners sit in a map keyed by device id until they are
 * unregistered or the teardown clears them. The speech-state publishes take no callback and return
 * at once. Every member is reached through the one instance.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.ble.IThingLEAudioManager;
import com.calverex.smart.android.ble.api.audio.AudioTokenBean;
import com.calverex.smart.android.ble.api.audio.LEAudioResult;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.android.ble.api.audio.AudioCommnonResponse;
import com.tuya.smart.android.ble.api.audio.AudioCommonCommand;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.tuya.smart.android.ble.api.audio.OnLEAudioStatusListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The BLE plug-in's LE audio manager (the name the plug-in gives it): a device's speech session runs
 * over its BLE link (TuyaBleService). Listeners are kept by device; what is sent to a device that
 * isn't linked fails with the service's not-connected error (one without a callback is dropped).
 */
public final class dbpdpbp implements IThingLEAudioManager {

    /**
     * Built when the class loads, so getInstance needs no lock.
     */
    private static final dbpdpbp INSTANCE = new dbpdpbp();

    /**
     * One listener per device id, so registering again for the same id replaces the earlier
     * listener. ConcurrentHashMap rejects null keys and values, which is why register and
     * unregister skip a null id or listener.
     */
    private final Map<String, OnLEAudioStatusListener> listeners = new ConcurrentHashMap<>();

    private dbpdpbp() {
    }

    public static dbpdpbp getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when the device isn't linked, after reporting the error if a callback was
     * given. Returns false when the device is linked and leaves the callback untouched. The
     * callers in this class ignore the returned flag.
     */
    static <T> boolean failUnlinked(String devId, IThingResultCallback<T> callback) {
        if (TuyaBleService.getInstance().isDeviceLinked(devId)) {
            return false;
        }
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
        return true;
    }

    @Override
    public void registerLEAudioListener(String devId, OnLEAudioStatusListener listener) {
        if (devId != null && listener != null) {
            listeners.put(devId, listener);
        }
    }

    @Override
    public void unregisterLEAudioListener(String devId) {
        if (devId != null) {
            listeners.remove(devId);
        }
    }

    @Override
    public void publishLEAudioStartSpeech(int type, String devId, String dialogId) {
    }

    @Override
    public void getLEAudioAuthorizationToken(String devId, int type, IThingResultCallback<AudioTokenBean> callback) {
        failUnlinked(devId, callback);
    }

    @Override
    public void publishLEAudioSpeechState(ThingLEAudioEnum.LEAudioState state, String devId, String dialogId) {
    }

    @Override
    public void publishLEAudioStopSpeech(ThingLEAudioEnum.LEAudioCode code, String devId, String dialogId) {
    }

    @Override
    public void publishLEAudioTokenDelivery(String devId, String token, String dialogId, IThingResultCallback<Boolean> callback) {
        failUnlinked(devId, callback);
    }

    @Override
    public void publishLEAudioProvideSpeech(String devId, String dialogId) {
    }

    @Override
    public void publishLEAudioEndpoint(String devId, String dialogId) {
    }

    @Override
    public void publishLEAudioResult(String devId, String dialogId, LEAudioResult result) {
    }

    @Override
    public void publishLEAudioAlarmClockSettings(String devId, LEAudioAlarmClockRequest request, IThingResultCallback<Boolean> callback) {
        failUnlinked(devId, callback);
    }

    @Override
    public void publishLEAudioCommonCommand(String devId, AudioCommonCommand command, IThingResultCallback<AudioCommnonResponse> callback) {
        failUnlinked(devId, callback);
    }

    /** Forgets every device's listener (the plug-in's teardown). */
    void clear() {
        // The singleton lives on after this, so devices can register listeners again once the
        // teardown has run.
        listeners.clear();
    }
}
