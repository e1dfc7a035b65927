package com.google.home.matter.standard

/** Capabilities that the Window Covering trait implementation wants to implement. */
interface WindowCoveringCommands {}
