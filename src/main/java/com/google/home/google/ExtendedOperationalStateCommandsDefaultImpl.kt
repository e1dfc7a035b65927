package com.google.home.google

/** A command capable trait interface for the ExtendedOperationalState trait. */
interface ExtendedOperationalStateCommandsDefaultImpl : ExtendedOperationalStateCommands
