package com.google.home.google

/**
 * CameraStreamCommands trait.
 */
interface CameraStreamCommands {}
