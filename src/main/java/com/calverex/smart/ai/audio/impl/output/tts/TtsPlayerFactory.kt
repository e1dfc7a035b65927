/*
 * Picks a speech player from TTSConfig.output. System mic and Bluetooth outputs get a
 * SystemTtsPlayer at 16000 Hz, mono and bit rate 16000, which sets up the engine itself unless the
 * input device is "PHONE". DEVICE output goes to the Opus factory with the config's own devId. A
 * null config or any other output yields null.
 */
package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.ITtsPlayer
import com.calverex.smart.earphone.enhance.api.bean.TTSConfig
import com.calverex.smart.earphone.enhance.api.bean.TTSOutput

object TtsPlayerFactory{

    /**
     * The tag string is built on first use.
     */
    private val tagLazy = lazy {  "earphone_enhance_${TtsPlayerFactory.javaClass.simpleName}" }
    private val TAG by tagLazy

    fun createPlayer(inputDevId :String , ttsConfig: TTSConfig?): ITtsPlayer? {
        L.i(TAG, "ttsConfig: $ttsConfig")
        return ttsConfig?.run {
            when (output) {
                TTSOutput.SYSTEM_MIC,
                TTSOutput.SYSTEM_BLUETOOTH ->
                    SystemTtsPlayer(inputDevId,16000,1,16000, inputDevId != "PHONE")

                TTSOutput.DEVICE ->
                    if(devId.isNullOrEmpty() || devId == "PHONE"){
                        L.e(TAG,"deviceId not match, please check!")
                        null
                    } else {
                        OpusTtsPlayerFactory.createPlayer(
                            devId!!,
                            16000,
                            1,
                            16000,
                            encode
                        )
                    }

                else -> null
            }
        }
    }
}
