/*
 * Wraps a loosely typed playback map, copied in at construction, with typed getters that cast one
 * key each and fall back to "", 0, false or an empty list when the entry is missing or of another
 * type; setters write back into the same map.
 */
package com.calverex.smart.ai.podcast.playback

class PlaybackResInfo(source: Map<String, Any>) : LinkedHashMap<String, Any>(source) {
    val trackName: String get() = get("trackName") as? String ?: ""

    val instanceId: String get() = get("instanceId") as? String ?: ""
    /**
     * Only an Int passes the cast, so an index stored as a Long or Double reads as 0.
     */
    val index: Int get() = get("index") as? Int ?: 0

    fun getAlbumCoverUrl() = get("albumCoverUrl") as? String ?: ""
    private fun getResList() = get("resList") as? List<Map<String, Any>>
    fun setAlbumCoverUrl(album: String) {
        put("albumCoverUrl", album)
    }

    fun setTrackName(trackName: String) {
        put("trackName", trackName)
    }

    fun isShowFloatWindow() = get("showFloatWindow") as? Boolean ?: false
    /**
     * Any value whose text parses is accepted, so 1500 and "1500" both give 1500L; text that is
     * not a whole number makes toLong throw.
     */
    fun getOffset(): Long {
        return get("offset")?.let {
            it.toString().toLong()
        } ?: 0
    }

    fun getResUrls(): List<String> {
        return getResList()?.mapNotNull { it["url"] as? String } ?: emptyList()
    }

    companion object {
    }
}
