/*
 * Immutable settings holding a device id, output, encoding and channel; channel defaults to
 * DEFAULT when omitted.
 */
package com.calverex.smart.earphone.enhance.api.bean

data class TTSConfig (
    val devId: String?,
    val output: TTSOutput,
    val encode: TTSEncode,
    val channel: TTSOutputChannel = TTSOutputChannel.DEFAULT
){
    /**
     * Prints each enum's code and format instead of the generated data class form.
     */
    override fun toString(): String {
        return "TTSConfig: devId: $devId, output: {${output.code}, ${output.format}}, " +
                "encode: {${encode.code}, ${encode.format}}, " +
                "channel: {${channel.code}, ${channel.format}}"
    }
}
