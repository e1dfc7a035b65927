package com.calverex.smart.alexa.speech.api.bean;

/**
 * The kinds of an Alexa speech session: the result answered to a device's speech request, the
 * audio's encoding and the assistant's state; one constant for each of the Bluetooth audio's
 * (ThingLEAudioEnum).
 */
public class AlexaAudioEnum {

    public enum AudioCode {
        ERROR_CODE_SUCCESS,
        ERROR_CODE_UNKNOW,
        ERROR_CODE_INTERNAL,
        ERROR_CODE_UNSUPPORTED,
        ERROR_CODE_USERCANCELLED,
        ERROR_CODE_NOTFOUND,
        ERROR_CODE_INVALID,
        ERROR_CODE_BUSY
    }

    public enum AudioFormat {
        PCM_L16_16KHZ_MONO,
        OPUS_16KHZ_32KBPS_CBR_0_20MS,
        OPUS_16KHZ_16KBPS_CBR_0_20MS,
        MSBC
    }

    public enum AudioState {
        AVS_STATE_IDLE,
        AVS_STATE_LISTENING,
        AVS_STATE_PROCESSING,
        AVS_STATE_SPEAKING
    }
}
