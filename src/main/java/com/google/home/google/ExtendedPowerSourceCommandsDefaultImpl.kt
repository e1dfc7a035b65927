package com.google.home.google

/** A command capable trait interface for the ExtendedPowerSource trait. */
interface ExtendedPowerSourceCommandsDefaultImpl : ExtendedPowerSourceCommands
