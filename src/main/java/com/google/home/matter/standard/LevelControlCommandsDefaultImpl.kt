/*
 * Marker interface extending LevelControlCommands that supplies no body for moveToLevel.
 */
package com.google.home.matter.standard

public interface LevelControlCommandsDefaultImpl : LevelControlCommands
