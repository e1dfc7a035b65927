/*
 * errorMsg becomes the Exception message; errorCode is only stored privately.
 */
package com.calverex.smart.ai.podcast.playback

class UnauthorizedException(
    private val errorCode: String,
    private val errorMsg: String
) : Exception(errorMsg)
