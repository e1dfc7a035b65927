package com.google.home.matter.standard

/** Commands for the Valve Configuration and Control trait. */
interface ValveConfigurationAndControlCommands
