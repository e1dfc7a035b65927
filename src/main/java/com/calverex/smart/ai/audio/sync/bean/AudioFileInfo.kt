package com.calverex.smart.ai.audio.sync.bean

/**
 * Audio file information data class
 * @param recordId Audio record ID
 * @param fileUrl Audio file URL
 * @param fileName Audio file name
 * @param expireTime Audio file expiration time
 */
data class AudioFileInfo(
    val recordId: String,
    val fileUrl: String,
    val fileName: String,
    val expireTime: Long
) {

    /**
     * This prints the same shape as the generated data-class toString, so the full fileUrl appears
     * wherever the object is logged.
     */
    override fun toString(): String {
        return "AudioFileInfo(recordId=$recordId, fileUrl=$fileUrl, fileName=$fileName, expireTime=$expireTime)"
    }
}
