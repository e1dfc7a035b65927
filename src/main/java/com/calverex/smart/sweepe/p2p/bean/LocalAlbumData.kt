/*
 * Holds a count plus a nullable list of album entries, each with integer fields and a nullable
 * filename.
 */
package com.calverex.smart.sweepe.p2p.bean

class LocalAlbumData {
    var count = 0
    var items: List<LocalAlbumItemBean>? = null

    class LocalAlbumItemBean {
        var channel = 0
        var createTime = 0
        var dir = 0
        var duration = 0
        var filename: String? = null
        var idx = 0
        var type = 0
    }
}
