/*
 * Extends VolumeCommands without adding members, so implementing it requires nothing further.
 */
package com.google.home.google

internal interface VolumeCommandsDefaultImpl : VolumeCommands
