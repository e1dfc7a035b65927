/*
 * Empty interface that only extends KeypadInputCommands, adding no members.
 */
package com.google.home.matter.standard

interface KeypadInputCommandsDefaultImpl :
  KeypadInputCommands
