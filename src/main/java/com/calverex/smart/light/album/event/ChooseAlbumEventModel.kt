package com.calverex.smart.light.album.event

import android.net.Uri

/**
 * 把选择结果返回回去的事件
 *
 * @property uri 图片的uri
 */
data class ChooseAlbumEventModel(val uri: Uri)
