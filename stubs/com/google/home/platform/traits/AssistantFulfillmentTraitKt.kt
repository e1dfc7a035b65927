// Stand-in for the home SDK's Kotlin DSL of the AssistantFulfillmentTrait messages (written from its
// caller, google.AssistantFulfillmentTrait): okGoogleCommand { query = ... } on the message's builder.
package com.google.home.platform.traits

/** Kotlin DSL-style builder for [com.google.home.platform.traits.AssistantFulfillmentTrait] */
public object AssistantFulfillmentTraitKt {
  /** Builds an OkGoogleCommand; an unset query keeps the proto default "". */
  @kotlin.jvm.JvmName("-initializeokGoogleCommand")
  public inline fun okGoogleCommand(
    block: OkGoogleCommandKt.Dsl.() -> kotlin.Unit
  ): AssistantFulfillmentTrait.OkGoogleCommand =
    OkGoogleCommandKt.Dsl._create(AssistantFulfillmentTrait.OkGoogleCommand.newBuilder())
      .apply { block() }
      ._build()

  /** Kotlin DSL-style builder for [AssistantFulfillmentTrait.OkGoogleCommand] */
  public object OkGoogleCommandKt {
    public class Dsl private constructor(
      private val _builder: AssistantFulfillmentTrait.OkGoogleCommand.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: AssistantFulfillmentTrait.OkGoogleCommand.Builder): Dsl =
          Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): AssistantFulfillmentTrait.OkGoogleCommand = _builder.build()

      /** The spoken query; the builder has no getter, so reading builds the current message. */
      public var query: kotlin.String
        @JvmName("getQuery")
        get() = _builder.build().getQuery()
        @JvmName("setQuery")
        set(value) {
          _builder.setQuery(value)
        }
    }
  }
}
