package com.google.home.google

/** Operations supported by the ExtendedOperationalState trait. */
interface ExtendedOperationalStateCommands
