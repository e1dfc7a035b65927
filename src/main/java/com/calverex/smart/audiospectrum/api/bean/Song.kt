/*
 * Holds one audio track's id, title, file path, artist and preformatted duration text.
 */
package com.calverex.smart.audiospectrum.api.bean

data class Song(
    val id: Long,
    val name: String,
    val path: String,
    val singer: String,
    val time: String
)
