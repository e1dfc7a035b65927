/*
 * Merge callbacks: an integer state change, plus a start that may throw IOException or
 * JSONException.
 */
package com.tuya.smart.syteno_videocutter.listener

import java.io.IOException
import org.json.JSONException

interface MergeVideoListener {
    fun onMergeStateChanged(type:Int)

    @Throws(IOException::class, JSONException::class)
    fun onMergeStart()
}
