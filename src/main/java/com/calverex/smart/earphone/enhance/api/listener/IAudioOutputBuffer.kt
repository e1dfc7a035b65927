/*
 * Declares an exposed byte buffer with a write that returns a Boolean and a reset.
 */
package com.calverex.smart.earphone.enhance.api.listener

interface IAudioOutputBuffer {
    val buffer: ByteArray

    fun write(bytes: ByteArray): Boolean

    fun reset();
}
