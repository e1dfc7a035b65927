/*
 * Declares an abstract microservice that processes 16-bit audio samples into caller-supplied
 * arrays and returns an Int.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService

abstract class AbsRDXAlgorithmService : MicroService() {
    //outData 计算后的数据
    //cipherText 交给耳机的数据
    abstract fun processAudio(inData: ShortArray, outData: ShortArray, cipherText: ByteArray): Int
}
