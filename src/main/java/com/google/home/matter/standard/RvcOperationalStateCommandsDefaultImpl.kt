package com.google.home.matter.standard

/** A default implementation of the [RvcOperationalStateCommands] interface. */
internal interface RvcOperationalStateCommandsDefaultImpl : RvcOperationalStateCommands
