/*
 * Extends DockCommands and adds no members of its own.
 */
package com.google.home.google

internal interface DockCommandsDefaultImpl : DockCommands
