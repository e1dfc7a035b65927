package com.google.home.google

/**
 * CameraStreamCommands default implementation.
 */
interface CameraStreamCommandsDefaultImpl : CameraStreamCommands
