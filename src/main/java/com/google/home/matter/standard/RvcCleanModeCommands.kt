package com.google.home.matter.standard

/** Commands for interacting with [RvcCleanMode] trait in a group resource. */
public interface RvcCleanModeCommands
