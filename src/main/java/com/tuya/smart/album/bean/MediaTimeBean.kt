/*
 * A list row that carries only a title and reports TYPE_TIME as its item type.
 */
package com.tuya.smart.album.bean

class MediaTimeBean : IMediaBean {

    var title: String? = null

    override fun getItemType(): Int {
        return IMediaBean.TYPE_TIME
    }
}
