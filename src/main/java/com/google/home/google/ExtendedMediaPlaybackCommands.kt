/*
 * Declares the media playback command interface, which has no members.
 */
package com.google.home.google

interface ExtendedMediaPlaybackCommands
