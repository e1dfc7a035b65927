package com.google.home.google

/** Marker interface for the default implementation of [ClipCommands]. */
interface ClipCommandsDefaultImpl : ClipCommands
