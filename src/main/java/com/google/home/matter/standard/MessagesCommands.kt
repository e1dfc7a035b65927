package com.google.home.matter.standard

/** Commands for Messages trait. */
interface MessagesCommands {

}
