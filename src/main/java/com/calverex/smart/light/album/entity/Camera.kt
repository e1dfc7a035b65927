package com.calverex.smart.light.album.entity

/**
 * 显示入口图标的数据类
 */
internal object Camera : MediaItem()
