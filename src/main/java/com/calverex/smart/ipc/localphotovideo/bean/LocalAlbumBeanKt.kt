/*
 * Converts one album item reported by the device into a LocalAlbumBean, scaling times and
 * durations by 1000 and deriving the thumbnail file name from the media file name and type.
 */
package com.calverex.smart.ipc.localphotovideo.bean

import android.text.TextUtils
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

fun buildLocalAlbumBean(item: LocalAlbumData.LocalAlbumItemBean): LocalAlbumBean {
    val localAlbumBean = LocalAlbumBean()
    localAlbumBean.channel = item.channel
    // Multiplied by 1000L so the product is computed as Long, e.g. 1500 becomes 1500000.
    localAlbumBean.createTime = item.createTime * 1000L
    localAlbumBean.dir = item.dir
    // A duration of zero or less leaves duration null and durationLong 0, and isVideo becomes
    // false.
    if (item.duration > 0) {
        localAlbumBean.duration = DeviceLocalAlbumTools.formatDuration(item.duration * 1000L)
        localAlbumBean.durationLong = item.duration * 1000L
    }
    localAlbumBean.isVideo = item.duration > 0
    localAlbumBean.filename = item.filename ?: ""
    if (!TextUtils.isEmpty(localAlbumBean.filename)) {
        // replace changes every occurrence, not only the suffix, e.g. "clip.mp4" becomes
        // "clip.jpg".
        localAlbumBean.thumbnailName = if (localAlbumBean.filename.endsWith(".mp4")) {
            localAlbumBean.filename.replace(".mp4", ".jpg")
        } else if (localAlbumBean.filename.endsWith(".MP4")) {
            localAlbumBean.filename.replace(".MP4", ".JPG")
        } else {
            // Type 3 equals LocalAlbumBean.TYPE_PANORAMA; "pano" gets thumbnail "pano.jpg", while
            // other names without an mp4 suffix use the filename itself.
            if (item.type == 3) {
                localAlbumBean.filename + ".jpg"
            } else {
                localAlbumBean.filename
            }
        }
    }
    localAlbumBean.idx = item.idx
    localAlbumBean.type = item.type
    return localAlbumBean
}
