package com.google.home.google

/** The default implementation of [ExtendedBasicInformationCommands]. */
interface ExtendedBasicInformationCommandsDefaultImpl :
  ExtendedBasicInformationCommands
