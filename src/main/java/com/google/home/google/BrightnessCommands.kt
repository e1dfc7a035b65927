package com.google.home.google

/**
 * Specifies the brightness cluster commands' signatures
 */
interface BrightnessCommands {}
