/*
 * Sealed marker type for MediaPlayback commands; it declares no members.
 */
package com.google.home.matter.standard

sealed interface MediaPlaybackCommands
