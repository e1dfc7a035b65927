package com.google.home.matter.standard

/** Commands for Messages trait with default implementations. */
interface MessagesCommandsDefaultImpl : MessagesCommands
