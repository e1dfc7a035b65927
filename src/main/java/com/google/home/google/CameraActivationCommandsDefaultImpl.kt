package com.google.home.google

/**
 * CameraActivationCommands default implementation.
 */
interface CameraActivationCommandsDefaultImpl : CameraActivationCommands
