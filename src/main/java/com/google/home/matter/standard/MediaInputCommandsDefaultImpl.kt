/*
 * Sealed marker extending MediaInputCommands; it adds no members of its own.
 */
package com.google.home.matter.standard

sealed interface MediaInputCommandsDefaultImpl : MediaInputCommands
