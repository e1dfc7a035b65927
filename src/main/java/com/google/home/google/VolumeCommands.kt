/*
 * Declares an internal interface with no members, so implementers gain nothing from it.
 */
package com.google.home.google

internal interface VolumeCommands
