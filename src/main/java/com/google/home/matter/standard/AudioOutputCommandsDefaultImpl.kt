package com.google.home.matter.standard

/**
 * Default implementation for Audio Output trait.
 */
internal sealed interface AudioOutputCommandsDefaultImpl : AudioOutputCommands
