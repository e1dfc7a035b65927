package com.calverex.smart.android.ble.api.audio;

/** The kinds that a Bluetooth audio (voice assistant) session uses. */
public class ThingLEAudioEnum {

    /** How a device's audio is encoded. */
    public enum LEAudioFormat {
        PCM_L16_16KHZ_MONO,
        OPUS_16KHZ_32KBPS_CBR_0_20MS,
        OPUS_16KHZ_16KBPS_CBR_0_20MS,
        MSBC
    }

    /** The assistant's state that the app tells the device. */
    public enum LEAudioState {
        AVS_STATE_IDLE,
        AVS_STATE_LISTENING,
        AVS_STATE_PROCESSING,
        AVS_STATE_SPEAKING
    }

    /** The result that the app answers a device's speech request with. */
    public enum LEAudioCode {
        ERROR_CODE_SUCCESS,
        ERROR_CODE_UNKNOW,
        ERROR_CODE_INTERNAL,
        ERROR_CODE_UNSUPPORTED,
        ERROR_CODE_USERCANCELLED,
        ERROR_CODE_NOTFOUND,
        ERROR_CODE_INVALID,
        ERROR_CODE_BUSY
    }
}
