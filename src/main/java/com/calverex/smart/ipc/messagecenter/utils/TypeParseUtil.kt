/*
 * Classifies a camera message by which attachment list is non-empty, checking videos, then audios,
 * then pictures, so the first match wins.
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean

object TypeParseUtil {

    /**
     * The query string is dropped before a case-insensitive suffix test, e.g. "x/clip.MJPEG?t=1"
     * gives true; null gives false.
     */
    fun isMjpeg(url: String?): Boolean {
        if (url == null) return false
        val realUrl: String = url.split("?")[0]
        return realUrl.endsWith(".mjpeg", true)
    }

    // message types: 100 video, 104 mjpeg video, 101 audio, 102 picture, 103 none of these
    fun getMessageType(bean: CameraMessageBean): Int {
        // Only the first video URL decides between 104 and 100; a message with both videos and
        // pictures is still a video type.
        val attac = bean.attachVideos
        if (attac != null && attac.isNotEmpty()) {
            return if (isMjpeg(attac[0])) {
                104
            } else {
                100
            }
        }
        val audios = bean.attachAudios
        if (audios != null && audios.isNotEmpty()) {
            return 101
        }
        val pics = bean.attachPics
        if (pics != null && pics.isNotEmpty()) {
            return 102
        }

        return 103
    }

}
