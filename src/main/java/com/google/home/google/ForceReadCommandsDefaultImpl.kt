/*
 * Internal empty interface extending the sealed ForceReadCommands, adding no members.
 */
package com.google.home.google

internal interface ForceReadCommandsDefaultImpl : ForceReadCommands {}
