package com.google.home.google

/** Commands for the Fill trait */
public sealed interface FillCommands {}
