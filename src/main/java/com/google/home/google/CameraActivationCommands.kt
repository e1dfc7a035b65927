package com.google.home.google

/**
 * CameraActivationCommands trait.
 */
interface CameraActivationCommands {}
