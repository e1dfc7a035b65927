/*
 * Phone audio input that reports audio source 1 under a fixed input name.
 */
package com.calverex.smart.ai.audio.impl.input

class PhoneBluetoothAudioInput(devId: String) : AbsPhoneAudioInput(devId) {
    override fun getAudioSourceInput(): Int {
        return 1
    }

    override fun getInputName(): String {
        return "PhoneBluetoothAudioInput"
    }
}
