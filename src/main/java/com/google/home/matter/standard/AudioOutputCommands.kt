package com.google.home.matter.standard

/**
 * Audio Output trait
 */
public sealed interface AudioOutputCommands
