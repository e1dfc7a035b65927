package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/**
 * Description: advertisement banner information -> PidBannerInfo
 *
 * @param index advertising sequence
 * @param image image link
 * @param video video link
 * @param videoScreenshot video screen capture
 * @param videoTitle video title
 * @param videoDesc video text description
 * @param accessType advertisement click type
 * @param accessUrl advertisement link address
 * @param categoryCode page indicated by the access address
 * @param miniAppId applet ID
 */
data class PidBannerInfo(
    val index: Int?,
    val image: String?,
    val video: String?,
    val videoScreenshot: String?,
    val videoTitle: String?,
    val videoDesc: String?,
    val accessType: Int?,
    val accessUrl: String?,
    val categoryCode: String?,
    val miniAppId: String?
):Serializable
