/*
 * Supplies a no-op configuration block for PresentMessagesRequest optional arguments; invoking it
 * calls configure, which leaves the arguments unchanged.
 */
package com.google.home.matter.standard

/** Default optional-arguments block for PresentMessagesRequest; sets nothing. */
private object MessagesCommandsPresentMessagesRequest1 :
  Function1<MessagesTrait.PresentMessagesRequestCommand.OptionalArgs, Unit> {
  fun configure(args: MessagesTrait.PresentMessagesRequestCommand.OptionalArgs) {
  }

  override fun invoke(o: MessagesTrait.PresentMessagesRequestCommand.OptionalArgs) {
    configure(o)
  }
}
