package com.google.home.matter.standard

/** Supplies an empty [MessagesTrait.MessageResponseOptionStruct] while reading a message. */
private object MessagesTraitMessageStructAdapterRead1 :
  Function0<MessagesTrait.MessageResponseOptionStruct> {
  override fun invoke(): MessagesTrait.MessageResponseOptionStruct {
    // Returns a new response option on every call, so callers never share one instance.
    return MessagesTrait.MessageResponseOptionStruct()
  }
}
