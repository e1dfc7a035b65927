package com.calverex.smart.earphone.enhance.api

/**
 * Single-method interface; transform takes raw bytes and returns the converted bytes, which may
 * differ in length.
 */
fun interface IAudioTransformer {
    /**
     * 转换
     * @param input 输入的数据
     * @return 返回的数据
     */
    fun transform(input:ByteArray):ByteArray
}
