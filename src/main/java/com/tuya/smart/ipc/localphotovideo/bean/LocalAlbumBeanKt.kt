/*
 * Converts a device album item into a LocalAlbumBean. Creation time goes from seconds to
 * milliseconds, so 1700 becomes 1700000. Any item with a positive duration is marked as a video,
 * and a thumbnail name is derived from the file name.
 */
@file:JvmName("LocalAlbumBeanKt")

package com.tuya.smart.ipc.localphotovideo.bean

import android.text.TextUtils
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

fun buildLocalAlbumBean(item: LocalAlbumData.LocalAlbumItemBean) = LocalAlbumBean().apply {
    channel = item.channel
    createTime = item.createTime * 1000L
    dir = item.dir
    if (item.duration > 0) {
        duration = DeviceLocalAlbumTools.formatDuration(item.duration.toLong() * 1000L)
    }
    isVideo = item.duration > 0
    filename = item.filename
    if (!TextUtils.isEmpty(filename)) {
        // For example, 'a.mp4' gives 'a.jpg', a panorama named 'p' gives 'p.jpg', and any other
        // name is reused as is.
        thumbnailName = when {
            filename.endsWith(".mp4") -> filename.replace(".mp4", ".jpg")
            item.type == LocalAlbumBean.TYPE_PANORAMA -> "$filename.jpg"
            else -> filename
        }
    }
    idx = item.idx
    type = item.type
}
