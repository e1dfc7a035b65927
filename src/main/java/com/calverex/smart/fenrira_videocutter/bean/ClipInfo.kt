/*
 * Start and end bounds of a clip in milliseconds; the duration is recomputed as end minus start on
 * every read.
 */
package com.calverex.smart.fenrira_videocutter.bean

class ClipInfo(var startClipMillSec: Long = 0, var endClipMillSec: Long = 0) {

    // 裁剪后的视频时长
    val clipDuration: Long
        get() = endClipMillSec - startClipMillSec
}
