package com.google.home.google

/** Commands of the Clip trait. */
interface ClipCommands
