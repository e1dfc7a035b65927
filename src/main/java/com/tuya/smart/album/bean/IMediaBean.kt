package com.tuya.smart.album.bean

/**
 * 媒体列表 item 的统一标识接口
 */
interface IMediaBean {
    /**
     * 当前item类型
     */
    fun getItemType(): Int

    /**
     * Item type codes that tell time-header rows apart from media rows in a list.
     */
    companion object {
        /**
         * 时间
         */
        const val TYPE_TIME = 0

        /**
         * 媒体(视频、图片)
         */
        const val TYPE_MEDIA = 1
    }
}
