package com.google.home.matter.standard

/** Supplies an empty [MessagesTrait.MessageStruct] while reading attributes. */
private object MessagesTraitAttributesAdapterRead1 :
  Function0<MessagesTrait.MessageStruct> {
  override fun invoke(): MessagesTrait.MessageStruct {
    // Returns a new message struct on every call, so callers never share one instance.
    return MessagesTrait.MessageStruct()
  }
}
