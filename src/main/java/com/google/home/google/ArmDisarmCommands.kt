/*
 * An interface with no members, extended by ArmDisarmCommandsDefaultImpl.
 */
package com.google.home.google

interface ArmDisarmCommands
