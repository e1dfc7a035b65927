package com.google.home.google

/** LightEffects trait Commands. */
interface LightEffectsCommands
