/*
 * Chooses the audio output route from what AudioManager reports: a wired headset first, then
 * Bluetooth A2DP, otherwise the loudspeaker. In each branch a mode flag of 0 selects MODE_NORMAL
 * and any other value selects MODE_IN_COMMUNICATION. Every AudioManager call is wrapped in its own
 * try block, so a failing query counts as false and routing carries on.
 */
package com.calverex.smart.audioengine;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频路由器
 * 负责根据不同模式调整音频输出路由
 */
public final class AudioRouter {
    /**
     * Resolved once when the class loads, so ThingAudioEngineManager.init(Context) must have
     * stored a context first; with a null context, class initialisation throws.
     */
    public static AudioManager audioManager = (AudioManager) ThingAudioEngineManager.getContext().getSystemService(Context.AUDIO_SERVICE);


    /**
     * 根据有线耳机、蓝牙状态及模式，调整音频输出
     *
     * @param context    应用上下文
     * @param modeFlag   模式标记：0 为普通模式，其他值为会话模式
     */
    public static void routeAudio(Context context, int modeFlag) {

        AudioEngineLogger.getInstance().e("middleware", "audioManagerMode " + modeFlag);

        // Starts as false, so an exception from the query falls through to the Bluetooth or
        // speaker branch.
        boolean isWiredHeadsetOn = false;
        try {
            isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A wired headset wins over Bluetooth; the speakerphone is switched off so output stays on
        // the headset.
        if (isWiredHeadsetOn) {
            AudioEngineLogger.getInstance().e("middleware", "changeToReceiver...");
            try {
                audioManager.setSpeakerphoneOn(false);
                if (modeFlag == 0) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                } else {
                    AudioEngineLogger.getInstance().e("middleware", "mode communication...");
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean isBluetoothA2dpOn = false;
            try {
                isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isBluetoothA2dpOn) {
                try {
                    AudioEngineLogger.getInstance().e("Middleware", "Middleware to changeToHeadset..." + audioManager.getMode());
                    // SCO is flagged on and any running SCO link is stopped before the mode
                    // changes; only communication mode then restarts SCO further down.
                    audioManager.setBluetoothScoOn(true);//打开SCO
                    audioManager.stopBluetoothSco();
                    audioManager.unloadSoundEffects();

                    if (modeFlag == 0) {
                        AudioEngineLogger.getInstance().e("Middleware", "mode normal...");
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    } else {
                        AudioEngineLogger.getInstance().e("Middleware", "mode communication...");
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        // The microphone is unmuted only on the communication path, just before
                        // the SCO link is started.
                        audioManager.setMicrophoneMute(false);

                        audioManager.startBluetoothSco();//蓝牙SCO连接建立
                    }
                    audioManager.setSpeakerphoneOn(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AudioEngineLogger.getInstance().e("Middleware", "changeToSpeaker...");

                try {
                    if (modeFlag == 0) {
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    } else {
                        AudioEngineLogger.getInstance().e("Middleware", "mode communication...");
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }

                    // With neither a headset nor A2DP, any SCO link is stopped and flagged off
                    // before the speakerphone is turned on.
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
