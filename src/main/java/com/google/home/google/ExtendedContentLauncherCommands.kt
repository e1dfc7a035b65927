package com.google.home.google

/**
 * The commands for [com.google.home.google.ExtendedContentLauncher].
 */
interface ExtendedContentLauncherCommands
