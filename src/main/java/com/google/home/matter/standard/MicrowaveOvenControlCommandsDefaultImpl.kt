package com.google.home.matter.standard

/** Commands for MicrowaveOvenControl trait with default implementations. */
interface MicrowaveOvenControlCommandsDefaultImpl : MicrowaveOvenControlCommands
