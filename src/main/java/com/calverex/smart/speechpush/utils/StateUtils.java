/*
 * Translates between the Alexa speech enums and the BLE LE audio enums. Result codes and audio
 * states map from the Alexa side to the LE side; audio formats and start arguments map from the LE
 * side to the Alexa side. Each switch pairs constants that have the same name, one to one.
 */
package com.calverex.smart.speechpush.utils;

import com.calverex.smart.alexa.speech.api.bean.AlexaAudioEnum;
import com.calverex.smart.alexa.speech.api.bean.AudioStartArgs;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs;

public class StateUtils {
    public static ThingLEAudioEnum.LEAudioCode toLeAudioCode(AlexaAudioEnum.AudioCode code) {
        // The default label shares the ERROR_CODE_UNKNOW branch, so any Alexa code without its own
        // case maps to the LE unknown code instead of failing. A null code throws
        // NullPointerException when the switch reads it.
        switch (code) {
            default:
            case ERROR_CODE_UNKNOW:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_UNKNOW;
            case ERROR_CODE_SUCCESS:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_SUCCESS;
            case ERROR_CODE_BUSY:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_BUSY;
            case ERROR_CODE_NOTFOUND:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_NOTFOUND;
            case ERROR_CODE_UNSUPPORTED:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_UNSUPPORTED;
            case ERROR_CODE_INVALID:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_INVALID;
            case ERROR_CODE_INTERNAL:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_INTERNAL;
            case ERROR_CODE_USERCANCELLED:
                return ThingLEAudioEnum.LEAudioCode.ERROR_CODE_USERCANCELLED;
        }
    }

    public static AlexaAudioEnum.AudioFormat toAlexaAudioFormat(ThingLEAudioEnum.LEAudioFormat format) {
        // Any format without its own case falls through default to PCM_L16_16KHZ_MONO, the same
        // result as an explicit PCM input.
        switch (format) {
            default:
            case PCM_L16_16KHZ_MONO:
                return AlexaAudioEnum.AudioFormat.PCM_L16_16KHZ_MONO;
            case OPUS_16KHZ_16KBPS_CBR_0_20MS:
                return AlexaAudioEnum.AudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS;
            case OPUS_16KHZ_32KBPS_CBR_0_20MS:
                return AlexaAudioEnum.AudioFormat.OPUS_16KHZ_32KBPS_CBR_0_20MS;
            case MSBC:
                return AlexaAudioEnum.AudioFormat.MSBC;
        }
    }

    public static AudioStartArgs toAudioStartArgs(ThingLEAudioStartArgs args) {
        // Only the format is converted; the audio profile, suppress-earcon flag, dialog id and
        // play-voice value pass through unchanged, in constructor order.
        return new AudioStartArgs(
                toAlexaAudioFormat(args.getFormat()),
                args.getAudioProfile(),
                args.getSuppressEarcon(),
                args.getDialogId(),
                args.getPlayVoice()
        );
    }

    public static ThingLEAudioEnum.LEAudioState toLeAudioState(AlexaAudioEnum.AudioState state) {
        // An unlisted state falls back to AVS_STATE_IDLE through the shared default label.
        switch (state) {
            default:
            case AVS_STATE_IDLE:
                return ThingLEAudioEnum.LEAudioState.AVS_STATE_IDLE;
            case AVS_STATE_LISTENING:
                return ThingLEAudioEnum.LEAudioState.AVS_STATE_LISTENING;
            case AVS_STATE_PROCESSING:
                return ThingLEAudioEnum.LEAudioState.AVS_STATE_PROCESSING;
            case AVS_STATE_SPEAKING:
                return ThingLEAudioEnum.LEAudioState.AVS_STATE_SPEAKING;
        }
    }
}
