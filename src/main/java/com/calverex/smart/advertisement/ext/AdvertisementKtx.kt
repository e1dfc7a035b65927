/*
 * Maps the page identifiers "ty_user_center", "smartScene" and "devList" to the codes "1", "2" and
 * "3"; any other input returns an empty string.
 */
package com.calverex.smart.advertisement.ext

/**
 * 将两个页面code和广告点位的map进行转化
 */
fun String.toPageCode(): String {
    return when (this) {
        "ty_user_center"
        ,"yt".reversed() + "_user_center" -> "1"
        "smartScene" -> "2"
        "devList" -> "3"
        else -> ""
    }
}
