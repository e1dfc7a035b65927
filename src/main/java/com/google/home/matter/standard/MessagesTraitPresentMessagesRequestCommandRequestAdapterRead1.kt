package com.google.home.matter.standard

/** Supplies an empty [MessagesTrait.MessageResponseOptionStruct] while reading a request. */
private object MessagesTraitPresentMessagesRequestCommandRequestAdapterRead1 :
  Function0<MessagesTrait.MessageResponseOptionStruct> {
  override fun invoke(): MessagesTrait.MessageResponseOptionStruct {
    // Returns a new response option on every call, so request reads never share one instance.
    return MessagesTrait.MessageResponseOptionStruct()
  }
}
