/*
 * Formats one byte as two lowercase hex digits.
 */
package com.calverex.smart.ai.audio.manager

/**
 * 字节转十六进制格式化
 */
internal object ByteHexFormatter : (Byte) -> CharSequence {
    /**
     * A negative byte such as -1 prints as ff, not as a signed value.
     */
    override fun invoke(b: Byte): CharSequence = String.format("%02x", b)
}
