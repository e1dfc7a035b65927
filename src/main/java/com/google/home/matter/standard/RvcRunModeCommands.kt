package com.google.home.matter.standard

/** The commands interface for the Rvc Run Mode trait. */
interface RvcRunModeCommands
