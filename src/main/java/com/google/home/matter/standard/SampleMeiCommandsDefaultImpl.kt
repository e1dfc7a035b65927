package com.google.home.matter.standard

/** A default implementation of the [SampleMeiCommands] interface. */
internal interface SampleMeiCommandsDefaultImpl : SampleMeiCommands
