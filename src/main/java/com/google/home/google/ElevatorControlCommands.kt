/*
 * Empty interface for ElevatorControl commands; it declares no command methods.
 */
package com.google.home.google

interface ElevatorControlCommands
