/*
 * Supplies a no-op configuration block for batchable PresentMessagesRequest optional arguments;
 * invoking it calls configure, which leaves the arguments unchanged.
 */
package com.google.home.matter.standard

/** Default optional-arguments block for batchable PresentMessagesRequest; sets nothing. */
private object MessagesCommandsPresentMessagesRequestBatchable1 :
  Function1<MessagesTrait.PresentMessagesRequestCommand.OptionalArgs, Unit> {
  fun configure(args: MessagesTrait.PresentMessagesRequestCommand.OptionalArgs) {
  }

  override fun invoke(o: MessagesTrait.PresentMessagesRequestCommand.OptionalArgs) {
    configure(o)
  }
}
