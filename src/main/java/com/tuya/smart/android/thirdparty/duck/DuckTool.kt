/*
 * Reads the bundled asset tyDuckBody.txt, Base64-decodes its contents and decrypts them with AES
 * in CBC mode with PKCS5 padding, returning the plaintext as a string.
 */
package com.tuya.smart.android.thirdparty.duck

import android.content.Context
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the bundled asset with AES/CBC
 */
class DuckTool {

    fun catchDuck(context: Context, duckEye: String, duckFood: String, duckSize: Long) : String{
        val inputStream = context.assets.open("tyDuckBody.txt")
        val size = inputStream.readBytes()
        //密钥
        val keyspec = SecretKeySpec(duckEye.toByteArray(), "AES")
        // The key bytes must be 16, 24 or 32 long, and the IV bytes 16, or init throws.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val iv = IvParameterSpec(duckFood.toByteArray())//使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.DECRYPT_MODE, keyspec, iv)
        // A wrong key or IV usually surfaces here as a padding exception.
        val decrypted = cipher.doFinal(Base64.decode(size, Base64.DEFAULT))
        return String(decrypted)
    }
}
