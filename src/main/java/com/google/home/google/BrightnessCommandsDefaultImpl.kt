package com.google.home.google

/**
 * BrightnessCommands default implementation.
 */
interface BrightnessCommandsDefaultImpl : BrightnessCommands
