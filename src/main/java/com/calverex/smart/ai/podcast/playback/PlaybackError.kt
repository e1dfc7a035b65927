/*
 * Declares PlaybackError as a singleton object that has no members.
 */
package com.calverex.smart.ai.podcast.playback

object PlaybackError
