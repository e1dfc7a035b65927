package com.google.home.google

/** Commands for the ForceRead trait */
public sealed interface ForceReadCommands {}
