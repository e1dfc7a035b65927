package com.google.home.matter.standard

/** A default implementation of the [RvcRunModeCommands] interface. */
internal interface RvcRunModeCommandsDefaultImpl : RvcRunModeCommands
