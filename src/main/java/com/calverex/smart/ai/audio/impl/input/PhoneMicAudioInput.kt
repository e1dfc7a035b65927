/*
 * Phone microphone input that picks its audio source and system mode from the stored params map.
 * It restarts capture when those params change during recording.
 */
package com.calverex.smart.ai.audio.impl.input

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.bean.RecordingState

import java.util.HashMap

class PhoneMicAudioInput(devId: String) : AbsPhoneAudioInput(devId) {
    override fun getAudioSourceInput(): Int {
        // Only a Boolean true counts; a missing key, null params or any other value gives source
        // 2.
        if (getParams()?.get("isBudsOnline") == true) {
            return 3
        }
        return 2
    }

    override fun getInputName(): String {
        return "PhoneMicAudioInput"
    }

    override fun getSystemMode(): Int {
        if (getParams() != null) {
            // Only a needTts of false gives mode 1; a missing or non-Boolean value gives 0.
            if ((getParams()!!["needTts"] as? Boolean) == false) {
                return 1
            }
        }
        return 0
    }

    override fun configure(params: HashMap<Any, Any>?) {
        L.i(getInputName(),"setExtraParams params: ${JSON.toJSONString(params)}  currentParams:${JSON.toJSONString(getParams())}")
        // The old values are read before setParams replaces the map, since afterwards both reads
        // would see the new params.
        val oldIsBudsOnline = getParams()?.get("isBudsOnline")
        val updatedIsBudsOnline = params?.get("isBudsOnline")

        val oldNeedTts = getParams()?.get("needTts")
        val updatedNeedTts = params?.get("needTts")

        setParams(params)

        // Values are compared with equals, so a key going from absent to false counts as a change.
        // For example, needTts going from null to false while RECORDING releases the voice
        // detector and runs onStart again.
        if (oldIsBudsOnline != updatedIsBudsOnline || oldNeedTts != updatedNeedTts) {
            if (state == RecordingState.RECORDING) {
                releaseVoiceDetector()
                onStart()
            }
        }
    }
}
