/*
 * Formats each byte as two lowercase hex digits, so -1 gives "ff".
 */
package com.calverex.smart.earphone.enhance.utils

/**
 * 将字节格式化为两位十六进制字符串
 */
internal object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return String.format("%02x", value)
    }
}
