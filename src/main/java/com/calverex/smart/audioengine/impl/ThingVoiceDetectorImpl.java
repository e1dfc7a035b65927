/*
 * Singleton wrapper around one native voice detection engine that also switches the Android audio
 * mode and input routing for its session. create saves the current mode, switches to communication
 * mode and builds the native engine. The initialize overloads configure the engine; the ones that
 * take an input source first store the speakerphone, SCO and mode state in fields, then select
 * Bluetooth SCO or the speaker. start and startPlayback hand listeners to native code, stop halts
 * the engine and unregisters the shared headset receiver, and destroy frees the engine and puts
 * back the stored audio state. Apart from create, each engine call returns -1 when no native
 * handle exists.
 */
package com.calverex.smart.audioengine.impl;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.AudioEngineLogger;
import com.calverex.smart.audioengine.AudioRouter;
import com.calverex.smart.audioengine.HeadsetReceiver;
import com.calverex.smart.audioengine.ThingAudioEngineManager;
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;
import com.calverex.smart.audioengine.jni.ThingVoiceDetectorJni;

import java.util.concurrent.locks.ReentrantLock;

/**
 * VAD引擎类。
 */
@Keep
public class ThingVoiceDetectorImpl implements ThingVoiceDetectorInterface {
    private String TAG = ThingVoiceDetectorImpl.class.getSimpleName();
    /**
     * Native engine handle, where 0 means no engine; create and destroy change it while holding
     * lock, and the other methods only read it.
     */
    private long nativeHandle = 0L;
    /**
     * Fair lock, so threads waiting on it acquire it in arrival order.
     */
    private ReentrantLock lock = new ReentrantLock(true);
    public static ThingVoiceDetectorImpl instance = null;

    /**
     * Mode read by setAudioMode when create builds the first engine; destroy sets it back last.
     */
    private int oldaudioMode = 0;
    /**
     * The SCO state, speakerphone state and mode below are stored by the initialize overloads
     * before they switch the input, and destroy puts them back.
     */
    private boolean oldBluetoothScoOn = false;
    private boolean oldSpeakerphoneOn = false;
    /**
     * Stays -1 until an initialize overload stores the mode; destroy restores the stored mode,
     * speakerphone and SCO state only when this is not -1.
     */
    private int oldMode = -1;
    /**
     * Input source value that selects Bluetooth SCO; 2 selects the speaker, and in the
     * eight-argument overload 3 requires an SCO input but leaves SCO and the speaker as they are.
     */
    private static final int AUDIO_INPUT_BLUETOOTH = 1;
    /**
     * Context taken from ThingAudioEngineManager at construction; when it is null, every
     * AudioManager call made through this field is skipped.
     */
    private final Context mContext;

    private ThingVoiceDetectorImpl() {
        mContext = ThingAudioEngineManager.getContext();
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ThingVoiceDetectorImpl getInstance() {
        if (instance == null) {
            instance = new ThingVoiceDetectorImpl();
        }
        return instance;
    }

    /**
     * Stores the current mode before switching to MODE_IN_COMMUNICATION, so that destroy can
     * return to it.
     */
    private void setAudioMode() {
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            oldaudioMode = audioManager.getMode();
            AudioEngineLogger.getInstance().i(TAG, "set audio mode. Context:" + mContext);
            AudioEngineLogger.getInstance().i(TAG, "set audio mode communication...");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    @Override
    public int create() {
        AudioEngineLogger.getInstance().i(TAG, "create VAD engine .this =" + this + " Context=" + mContext + " =============");

        // Runs under the lock and only when no engine exists, so a repeated create keeps the mode
        // saved earlier.
        lock.lock();
        if (nativeHandle == 0L) {
            setAudioMode();
        }
        // 防止先create后destroy的情况，使用stop接口释放内存。
        if (nativeHandle != 0L) {
            ThingVoiceDetectorJni.stop(nativeHandle);
            ThingVoiceDetectorJni.destroy(nativeHandle);
            nativeHandle = 0L;
        }
        nativeHandle = ThingVoiceDetectorJni.create();
        // Each exit path unlocks explicitly, so any new return added between lock and unlock must
        // also release the lock.
        if (nativeHandle == 0L) {
            //创建失败返回错误号
            lock.unlock();
            return -1;
        }

        AudioEngineLogger.getInstance().i(TAG, "create VAD engine .this =" + this + " nativeHandle=" + nativeHandle + " =============");
        lock.unlock();
        return 0;
    }

    @Override
    public int destroy() {
        AudioEngineLogger.getInstance().i(TAG, " destroy .this = " + this + " nativeHandle=" + nativeHandle);

        // Stays -1 when no engine exists, but the audio restore below runs in either case.
        int ret = -1;
        lock.lock();
        if (0L != nativeHandle) {
            ret = ThingVoiceDetectorJni.destroy(nativeHandle);
            nativeHandle = 0L;
        }
        // The lock covers only the handle; the audio restore after this line runs without it.
        lock.unlock();
        // Restores the state stored by an input-switching initialize in this order: mode,
        // speakerphone, then SCO.
        if (mContext != null && oldMode != -1) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(oldMode);
            audioManager.setSpeakerphoneOn(oldSpeakerphoneOn);
            // Compares the saved SCO state with the current SCO state, so SCO is toggled only when
            // those two differ.
            if (oldBluetoothScoOn != audioManager.isBluetoothScoOn()) {
                // To turn SCO on, the SCO link is started before audio is routed to it; to turn it
                // off, the routing is cleared before the link is stopped.
                if (true == oldBluetoothScoOn) {
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                } else {
                    audioManager.setBluetoothScoOn(false);
                    audioManager.stopBluetoothSco();
                }
            }

        }
        // This runs after the block above, so the mode saved by create is the one left in place.
        // For example, create runs in MODE_NORMAL and switches to MODE_IN_COMMUNICATION;
        // initialize then stores MODE_IN_COMMUNICATION as oldMode. On destroy, the block above
        // sets MODE_IN_COMMUNICATION and this line sets MODE_NORMAL.
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(oldaudioMode);
        }

        return ret;
    }

    @Override
    public int enableAudioArichmetic(String s) {
        AudioEngineLogger.getInstance().i(TAG, "enableAudioArichmetic arithmeticSetting:" + s);
        int ret = -1;
        if (nativeHandle != 0L) {
            // The setting string goes to native code unchanged.
            ret = ThingVoiceDetectorJni.enableAudioArichmetic(nativeHandle, s);
        }

        return ret;
    }

    @Override
    public int initialize(int sampleRate, int channels, int level, int maxVoiceInMS) {
        AudioEngineLogger.getInstance().i(TAG, "initialize sampleRate:" + sampleRate
                + " channels:" + channels
                + ". this =" + this + " nativeHandle=" + nativeHandle);
        int ret = -1;
        if (0L != nativeHandle) {
            // Fills the remaining native parameters with fixed values: codec 0, then 600 in the
            // slot where the six-argument overload passes noVoiceInMS, then 0 for both input
            // source and audio mode. This overload changes no audio state.
            ret = ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, 0, level, maxVoiceInMS, 600, 0, 0);
        }
        return ret;
    }


    @Override
    public int start(ThingVoiceDetectorListener thingVoiceDetectorListener) {
        AudioEngineLogger.getInstance().i(TAG, " start .this = " + this + " nativeHandle=" + nativeHandle);

        int ret = -1;
        if (0L != nativeHandle) {
            // The listener is handed straight to native code; no Java field keeps a reference to
            // it.
            ret = ThingVoiceDetectorJni.start(nativeHandle, thingVoiceDetectorListener);
        }

        return ret;
    }

    @Override
    public int startPlayback(ThingPlayerListener listener) {
        AudioEngineLogger.getInstance().i(TAG, " startPlayback .this = " + this + " nativeHandle=" + nativeHandle);

        int ret = -1;
        if (0L != nativeHandle) {
            ret = ThingVoiceDetectorJni.startPlayback(nativeHandle, listener);
        }
        return ret;
    }

    @Override
    public int stop() {
        AudioEngineLogger.getInstance().i(TAG, " stop .this = " + this + " nativeHandle=" + nativeHandle);

        int ret = -1;
        if (0L != nativeHandle) {
            ret = ThingVoiceDetectorJni.stop(nativeHandle);
            // Unregisters the shared headset receiver that the JSON initialize registered and
            // clears the flag, so a later initialize(String) registers it again. This happens only
            // while an engine exists, and it does not restore the audio mode, which destroy does.
            if (HeadsetReceiver.isRegistered) {
                Context context = ThingAudioEngineManager.getContext();
                if(null == HeadsetReceiver.instance) {
                    HeadsetReceiver.instance = new HeadsetReceiver();
                }
                context.unregisterReceiver(HeadsetReceiver.instance);
                HeadsetReceiver.isRegistered = false;
            }
        }

        return ret;
    }

    @Override
    public int stopPlayback() {
        AudioEngineLogger.getInstance().i(TAG, " stopPlayback .this = " + this + " nativeHandle=" + nativeHandle);
        int ret = -1;
        if (0L != nativeHandle) {
            // Stops native playback only; the detector started by start keeps its own state.
            ret = ThingVoiceDetectorJni.stopPlayback(nativeHandle);
        }

        return ret;
    }

    @Override
    public int initialize(int sampleRate, int channels, int encodeCodecType, int level, int maxVoiceInMS, int noVoiceInMS) {
        AudioEngineLogger.getInstance().i(TAG, " initialize sampleRate:" + sampleRate
                + " codec:" + encodeCodecType
                + " channels:" + channels + ". this =" + this + " nativeHandle=" + nativeHandle);
        int ret = -1;
        if (0L != nativeHandle) {
            // Passes the caller's codec and timing values with 0 for both input source and audio
            // mode, and leaves audio state untouched.
            ret = ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, encodeCodecType, level, maxVoiceInMS, noVoiceInMS, 0, 0);
        }

        return ret;
    }

    @Override
    public int initialize(int sampleRate, int channels, int encodeCodecType, int level, int maxVoiceInMS, int noVoiceInMS, int audioInputSource) {
        AudioEngineLogger.getInstance().i(TAG, " initialize sampleRate:" + sampleRate
                + " channels:" + channels + " codec:" + encodeCodecType
                + " level:" + level + " maxVoiceInMS:" + maxVoiceInMS + " noVoiceInMS:" + noVoiceInMS + " audioInputSource=" + audioInputSource);

        int ret = -1;

        if (0L != nativeHandle) {
            // Only a positive input source with a context touches audio state; 0 or a negative
            // value goes straight to native code, and the stored old values stay as they were.
            if (null != mContext && audioInputSource > 0) {
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // These values are stored before any change so that destroy can restore them. They
                // are stored even for sources other than 1 and 2, which change nothing afterwards.
                oldBluetoothScoOn = audioManager.isBluetoothScoOn();
                oldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                oldMode = audioManager.getMode();
                if (audioInputSource == AUDIO_INPUT_BLUETOOTH) {
                    boolean isBlueToothScoOpen = false;
                    AudioDeviceInfo[] inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                    // The loop does not stop at a match; it only records whether any SCO input is
                    // listed.
                    for (AudioDeviceInfo deviceInfo : inputDevices) {
                        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            isBlueToothScoOpen = true;
                        }
                    }
                    if (!isBlueToothScoOpen) {
                        AudioEngineLogger.getInstance().e(TAG, "Bluetooth sco is not open");
                        // Returns before the native initialize; the old values are already stored,
                        // but no audio setting has been changed.
                        return -1;
                    }
                    AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_IN_COMMUNICATION");
                    // The order is communication mode, then start the SCO link, route audio to
                    // SCO, and turn the speaker off.
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                } else if (audioInputSource == 2) { // mic
                    AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_IN_COMMUNICATION");
                    // For the microphone, the SCO link is stopped and unrouted, and the speaker is
                    // turned on.
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                }

            }
            // Receives the raw input source, including values that changed nothing above, and 0
            // for the audio mode.
            ret = ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, encodeCodecType,
                    level, maxVoiceInMS, noVoiceInMS, audioInputSource, 0);
        }

        return ret;
    }

    @Override
    public int initialize(int sampleRate, int channels, int encodeCodecType, int level,
                          int maxVoiceInMS, int noVoiceInMS, int audioInputSource, int androidAudioMode) {
        AudioEngineLogger.getInstance().i(TAG, " initialize sampleRate:" + sampleRate
                        + " codec:" + encodeCodecType
                        + " channels:" + channels + ". this =" + this
                        + " nativeHandle=" + nativeHandle
                        + ",audioInputSource=" + audioInputSource
                        + ",systemMode=" + androidAudioMode);

        int ret = -1;
        AudioManager audioManager = null;

        if (0L != nativeHandle) {
            // 切换输入源
            if (null != mContext && audioInputSource > 0) {
                audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                oldBluetoothScoOn = audioManager.isBluetoothScoOn();
                oldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                oldMode = audioManager.getMode();
                if (audioInputSource == AUDIO_INPUT_BLUETOOTH) {
                    boolean isBlueToothScoOpen = false;
                    AudioDeviceInfo[] inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                    for (AudioDeviceInfo deviceInfo : inputDevices) {
                        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            isBlueToothScoOpen = true;
                        }
                    }
                    if (!isBlueToothScoOpen) {
                        AudioEngineLogger.getInstance().e(TAG, "Bluetooth sco is not open");
                        return -1;
                    }

                    // An androidAudioMode of 1 selects MODE_NORMAL; any other value, including 0,
                    // selects MODE_IN_COMMUNICATION. The same rule applies in each branch below.
                    if (androidAudioMode != 1) {
                        AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_IN_COMMUNICATION");
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else if (androidAudioMode == 1) {
                        AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_NORMAL");
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                } else if (audioInputSource == 2) {

                    if (androidAudioMode != 1) {
                        AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_IN_COMMUNICATION");
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else if (androidAudioMode == 1) {
                        AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_NORMAL");
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);

                } else if (audioInputSource == 3) {
                    boolean isBlueToothScoOpen = false;
                    AudioDeviceInfo[] inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                    for (AudioDeviceInfo deviceInfo : inputDevices) {
                        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            isBlueToothScoOpen = true;
                        }
                    }
                    if (!isBlueToothScoOpen) {
                        AudioEngineLogger.getInstance().e(TAG, "Bluetooth sco is not open");
                        return -1;
                    } else {
                        AudioEngineLogger.getInstance().e(TAG, "setMode AudioManager.MODE_NORMAL");
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                }
            } else if (null != mContext) {
                // 未指定输入源时进入该分支
                audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Old values are stored here as well, so destroy restores them even when no input
                // source is given; only the mode changes, by the androidAudioMode rule.
                oldBluetoothScoOn = audioManager.isBluetoothScoOn();
                oldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                oldMode = audioManager.getMode();
                if (androidAudioMode != 1) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else if (androidAudioMode == 1) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }

            // Unlike the other overloads, this one also passes androidAudioMode to native code.
            ret = ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, encodeCodecType,
                    level, maxVoiceInMS, noVoiceInMS, audioInputSource, androidAudioMode);
        }

        return ret;
    }

    @Override
    public int initialize(String s) {
        AudioEngineLogger.getInstance().i(TAG, "initialize json:" + s);

        int ret = -1;
        if (0L != nativeHandle) {
            // The native result is returned, but the receiver registration and routing below run
            // even when that result is an error.
            ret = ThingVoiceDetectorJni.initWithJson(nativeHandle, s);

            // 通过广播接收器监听耳机状态改变广播
            if (!HeadsetReceiver.isRegistered) {
                // Listens for wired headset plug events and Bluetooth headset connection changes;
                // the static flag keeps the shared receiver from being registered twice.
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_HEADSET_PLUG);
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                Context context = ThingAudioEngineManager.getContext();
                if(null == HeadsetReceiver.instance) {
                    HeadsetReceiver.instance = new HeadsetReceiver();
                }
                context.registerReceiver(HeadsetReceiver.instance, filter);
                HeadsetReceiver.isRegistered = true;
            }

            // Routing runs on each JSON initialize while an engine exists, after the receiver is
            // in place.
            AudioRouter.routeAudio(ThingAudioEngineManager.getContext(), 3);
        }

        return ret;
    }
}
