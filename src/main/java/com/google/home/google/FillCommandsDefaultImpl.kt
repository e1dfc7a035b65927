package com.google.home.google

/**
 * Internal empty interface extending the sealed FillCommands, adding no members.
 */
internal interface FillCommandsDefaultImpl : FillCommands {}
