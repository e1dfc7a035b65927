package com.google.home.google

/** DefaultImpl LightEffects trait Commands. */
interface LightEffectsCommandsDefaultImpl : LightEffectsCommands
