package com.zenlanex.smart.gzlminiapp.core.utils

import java.security.MessageDigest

/**
 * MD5 of a text (UTF-8) as 32 lowercase hex digits: the container's keys and cache file names.
 */
object MD5Utils {

    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getMD5(text: String): String = md5(text)
}
