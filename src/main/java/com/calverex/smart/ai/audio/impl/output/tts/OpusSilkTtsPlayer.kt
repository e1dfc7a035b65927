/*
 * Builds an Opus speech player from the base class, passing only the four shared settings.
 */
package com.calverex.smart.ai.audio.impl.output.tts

class OpusSilkTtsPlayer(
    deviceId: String,
    sampleRate: Int,
    channel: Int,
    bitRate: Int
) : BaseOpusTtsPlayer(deviceId, sampleRate, channel, bitRate)
