/*
 * Plain holder pairing a nullable title with a nullable list of media beans.
 */
package com.tuya.smart.ipc.localphotovideo.bean

class AlbumCatalogBean {
    var title: String? = null
    var mediaBeans: List<MediaBean>? = null
}
