/*
 * Exposes a Condition builder through a Dsl. The expression and forDuration properties pass
 * straight to the builder's getters and setters. Calling build turns the accumulated builder state
 * into a Condition.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzos

object ConditionKt {
  class Dsl private constructor(
    private val builder: Condition.Builder,
  ) {
    companion object {
      @PublishedApi
      internal fun create(builder: Condition.Builder): Dsl =
        Dsl(builder)
    }

    @PublishedApi
    internal fun build(): Condition =
      builder.build()

    var expression: Expression
      @JvmName("getExpression")
      get() = builder.getExpression()
      @JvmName("setExpression")
      set(value) {
        builder.setExpression(value)
      }

    /**
     * Reads through getForDuration with no hasForDuration check, unlike optionalForDuration.
     */
    var forDuration: zzos
      @JvmName("getForDuration")
      get() = builder.getForDuration()
      @JvmName("setForDuration")
      set(value) {
        builder.setForDuration(value)
      }
  }
}
