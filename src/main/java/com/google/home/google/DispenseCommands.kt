/*
 * Marker interface for Dispense commands; it declares no members.
 */
package com.google.home.google

internal interface DispenseCommands
