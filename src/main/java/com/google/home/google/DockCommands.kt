/*
 * Marker interface for Dock commands; it declares no members.
 */
package com.google.home.google

internal interface DockCommands
