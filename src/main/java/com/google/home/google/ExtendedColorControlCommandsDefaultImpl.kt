package com.google.home.google

/** The default implementation of [ExtendedColorControlCommands]. */
interface ExtendedColorControlCommandsDefaultImpl :
  ExtendedColorControlCommands
