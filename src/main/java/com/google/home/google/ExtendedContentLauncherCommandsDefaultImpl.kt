package com.google.home.google

/** The default implementation of [ExtendedContentLauncherCommands]. */
interface ExtendedContentLauncherCommandsDefaultImpl :
  ExtendedContentLauncherCommands
