/*
 * Holds optional PresentMessagesRequest arguments: a one-element flag array and a responseOptions
 * list that starts empty.
 */
package com.google.home.matter.standard

/** Optional arguments for the PresentMessagesRequest command. */
internal class PresentMessagesRequestOptionalValues :
  MessagesTrait.PresentMessagesRequestCommand.OptionalArgs {
  private val setFlags = BooleanArray(1)

  private var responseOptions: List<MessagesTrait.MessageResponseOptionStruct> = listOf()

}
