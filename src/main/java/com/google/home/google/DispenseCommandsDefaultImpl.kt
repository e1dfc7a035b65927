/*
 * Extends DispenseCommands and adds no members of its own.
 */
package com.google.home.google

internal interface DispenseCommandsDefaultImpl : DispenseCommands
