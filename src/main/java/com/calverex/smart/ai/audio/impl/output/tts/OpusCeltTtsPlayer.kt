/*
 * Builds an Opus speech player from the base class, passing 1 as its extra fifth argument.
 */
package com.calverex.smart.ai.audio.impl.output.tts

class OpusCeltTtsPlayer(
    deviceId: String,
    sampleRate: Int,
    channel: Int,
    bitRate: Int
) : BaseOpusTtsPlayer(deviceId, sampleRate, channel, bitRate, 1)
