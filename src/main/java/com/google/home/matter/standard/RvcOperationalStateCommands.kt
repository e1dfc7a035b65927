package com.google.home.matter.standard

/** The commands interface for the Rvc Operational State trait. */
interface RvcOperationalStateCommands
