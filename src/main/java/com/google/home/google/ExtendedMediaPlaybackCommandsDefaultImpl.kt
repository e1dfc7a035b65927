/*
 * Extends the media playback command interface without adding any members.
 */
package com.google.home.google

interface ExtendedMediaPlaybackCommandsDefaultImpl : ExtendedMediaPlaybackCommands
