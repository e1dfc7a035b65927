package com.calverex.smart.messagepush.utils

import java.security.MessageDigest

/**
 * The message push's package keys: the app types (AppPackage, MusicType, SystemPackage) and the
 * known messaging apps are kept as the MD5 of their package name, in lower-case hex, and an
 * installed package is matched by the same hash.
 */
object Constant {

    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    @JvmStatic
    fun packageHash(packageName: String): String = md5(packageName)
}
