package com.google.home.google

/** The default implementation of [ExtendedApplicationLauncherCommands]. */
interface ExtendedApplicationLauncherCommandsDefaultImpl :
  ExtendedApplicationLauncherCommands
