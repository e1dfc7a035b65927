/*
 * Pass-through transformer: transform returns the very same input array, with no encoding or
 * decoding.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.earphone.enhance.bean.AudioCodec

class EmptyAudioTransformer(private val originCodec: AudioCodec) : AbsAudioTransformer() {

    override fun transform(input: ByteArray): ByteArray {

        //无需任何多余的编解码
        return input
    }
}
