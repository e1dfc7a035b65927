package com.google.home.google

/** Operations supported by the ExtendedPowerSource trait. */
interface ExtendedPowerSourceCommands
