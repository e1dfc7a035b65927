/*
 * Extends ElevatorControlCommands and adds nothing, so it also declares no members.
 */
package com.google.home.google

interface ElevatorControlCommandsDefaultImpl : ElevatorControlCommands
