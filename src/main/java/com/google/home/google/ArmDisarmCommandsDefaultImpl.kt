/*
 * Extends ArmDisarmCommands without declaring or overriding any members.
 */
package com.google.home.google

interface ArmDisarmCommandsDefaultImpl : ArmDisarmCommands
