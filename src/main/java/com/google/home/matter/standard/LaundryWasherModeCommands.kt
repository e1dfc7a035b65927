package com.google.home.matter.standard

/** Built-in command methods for [LaundryWasherModeTrait]. */
public interface LaundryWasherModeCommands
