package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context

/**
 * A mini app's experience collector (GZLExperienceManager): started and stopped by the launch
 * check, fed by the container's pages, network and API channel.
 */
interface IGZLExperienceCollect {
    fun startExperience(context: Context)
    fun stopExperience(context: Context, shouldUpload: Boolean)
    fun recordFps(pagePath: String, fps: Long)
    fun isPreviewOrDebuggable(isPreview: Boolean): Boolean
    fun saveCacheSize(size: Double)
    fun collectImages(resourceFile: String)
    fun addImageRequest(pagePath: String, imageRequest: GZLExperienceImageRequest)
    fun addRequestUrl(url: String)
    fun recordUniversalEvent(type: UniversalMethodType, name: String)
    fun isOpen(): Boolean
}
