/*
 * Sealed marker extending MediaPlaybackCommands; it adds no members of its own.
 */
package com.google.home.matter.standard

sealed interface MediaPlaybackCommandsDefaultImpl : MediaPlaybackCommands
