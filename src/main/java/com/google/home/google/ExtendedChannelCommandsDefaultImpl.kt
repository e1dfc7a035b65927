package com.google.home.google

/** The default implementation of [ExtendedChannelCommands]. */
interface ExtendedChannelCommandsDefaultImpl : ExtendedChannelCommands
