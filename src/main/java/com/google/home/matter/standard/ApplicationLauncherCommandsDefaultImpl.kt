/*
 * Declares an internal, empty subtype of ApplicationLauncherCommands that adds no members.
 */
package com.google.home.matter.standard

@OptIn(ExperimentalApi::class)
internal interface ApplicationLauncherCommandsDefaultImpl : ApplicationLauncherCommands {}
