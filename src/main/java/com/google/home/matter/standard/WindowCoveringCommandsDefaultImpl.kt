package com.google.home.matter.standard

// This interface is used as an implementation of the default methods for the
// WindowCoveringCommands interface.
internal interface WindowCoveringCommandsDefaultImpl : WindowCoveringCommands {}
