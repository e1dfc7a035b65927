/*
 * Holds a mutable list of file name strings for a download.
 */
package com.tuya.smart.ipc.localphotovideo.bean

data class DownloadAlbumFiledBean(val files: MutableList<String>)
