/*
 * Holds one song's id, name, file path, singer and time as text.
 */
package com.tuya.smart.audiospectrum.api.bean

data class Song(
    val id: Long,
    val name: String,
    val path: String,
    val singer: String,
    val time: String,
)
