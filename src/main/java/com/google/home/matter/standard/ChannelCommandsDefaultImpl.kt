/*
 * Declares no members of its own; it only extends ChannelCommands.
 */
package com.google.home.matter.standard

interface ChannelCommandsDefaultImpl : ChannelCommands {}
