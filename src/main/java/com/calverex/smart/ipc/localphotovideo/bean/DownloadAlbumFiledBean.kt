package com.calverex.smart.ipc.localphotovideo.bean

/**
 * describe:下载返回信息
 */
data class DownloadAlbumFiledBean(val files:List<String>)
