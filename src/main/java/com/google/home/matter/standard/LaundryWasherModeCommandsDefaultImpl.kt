/*
 * Marker interface extending LaundryWasherModeCommands, which declares no commands, so it adds
 * nothing.
 */
package com.google.home.matter.standard

public interface LaundryWasherModeCommandsDefaultImpl : LaundryWasherModeCommands
