/*
 * Groups audio files with a play audio id, offset and times.
 */
package com.calverex.smart.ai.podcast.bean

data class ResourceListData(val playAudioId : String, val offset : Long, val expirationTime : Long, val generateTime : Long, val audioFiles: List<ResourceItem>)
