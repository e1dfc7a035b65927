package com.calverex.smart.ipc.localphotovideo.bean

/** The album files asked of the camera, sent to it as JSON (`{"files": [...]}`). */
data class DownloadAlbumFiledBean2(val files: List<String>)
