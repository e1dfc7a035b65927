package com.google.home.matter.standard

/** Default group commands for the [RvcCleanMode] trait. */
public interface RvcCleanModeCommandsDefaultImpl : RvcCleanModeCommands
