/*
 * Keeps audio status listeners by category and device, and answers connection questions from the
 * BLE service's link state. Both listener kinds share one key, so registering either kind for a
 * category and device replaces whatever was kept there. Sending transparent data or dps checks the
 * link first and reports the not-connected error to the callback when the device has no link. The
 * speech publish methods do nothing, and clear empties the listener map.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.ble.IThingAudioManager;
import com.calverex.smart.android.ble.api.audio.LEAudioRequest;
import com.calverex.smart.android.ble.api.audio.LEAudioResult;
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener;
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListenerWithUuid;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The BLE plug-in's audio manager (IThingBlePlugin.getThingAudioManager; no file names its class):
 * an audio device's speech session runs over its BLE link (TuyaBleService). Listeners are kept by
 * category and device; a device is connected while its link is up, and what is sent to one that
 * isn't linked fails with the service's not-connected error (one without a callback is dropped).
 */
public final class BleAudioManager implements IThingAudioManager {

    private static final BleAudioManager INSTANCE = new BleAudioManager();

    /**
     * Values are either an OnAudioStatusListener or an OnAudioStatusListenerWithUuid, under the
     * key built by key(). The map is concurrent, so listeners can register from several threads
     * without a lock.
     */
    private final Map<String, Object> listeners = new ConcurrentHashMap<>();

    private BleAudioManager() {
    }

    public static BleAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the category's string form and the device id with a slash. A null category adds "null"
     * as its part.
     */
    private static String key(AudioCategory category, String devId) {
        return category + "/" + devId;
    }

    /**
     * Only a non-null callback for a device with no link is called, with the service's
     * not-connected code and message. When the device is linked, no callback is made here.
     */
    private static void failUnlinked(String devId, IResultCallback callback) {
        if (callback != null && !TuyaBleService.getInstance().isDeviceLinked(devId)) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public boolean isConnected(String devId) {
        return TuyaBleService.getInstance().isDeviceLinked(devId);
    }

    @Override
    public void registerAudioListener(AudioCategory category, String devId, OnAudioStatusListener listener) {
        // A null device id or listener is ignored, and any listener already kept under that key
        // stays.
        if (devId != null && listener != null) {
            listeners.put(key(category, devId), listener);
        }
    }

    @Override
    public void registerAudioListener(AudioCategory category, String devId, OnAudioStatusListenerWithUuid listener) {
        if (devId != null && listener != null) {
            listeners.put(key(category, devId), listener);
        }
    }

    @Override
    public void unregisterAudioListener(AudioCategory category, String devId) {
        if (devId != null) {
            listeners.remove(key(category, devId));
        }
    }

    @Override
    public void unregisterAudioListener(AudioCategory category, String devId, OnAudioStatusListenerWithUuid listener) {
        // The two-argument remove drops the entry only while the key still maps to this listener,
        // so a listener registered later for the same key stays.
        if (devId != null) {
            listeners.remove(key(category, devId), listener);
        }
    }

    @Override
    public void publishAudioStartSpeech(AudioCategory category, int type, String devId, String dialogId) {
    }

    @Override
    public void publishAudioSpeechState(AudioCategory category, ThingLEAudioEnum.LEAudioState state, String devId, String dialogId) {
    }

    @Override
    public void publishAudioResult(AudioCategory category, String devId, String dialogId, LEAudioResult result) {
    }

    @Override
    public void publishAudioTransparentData(String devId, boolean ack, LEAudioRequest.RequestCmd cmd, byte[] data, int sn,
                                            IResultCallback callback) {
        failUnlinked(devId, callback);
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        failUnlinked(devId, callback);
    }

    /** Forgets every listener (the plug-in's teardown). */
    void clear() {
        listeners.clear();
    }
}
