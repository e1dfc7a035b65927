/*
 * Wraps a BitmapValue builder in a Dsl whose typeId and value properties read and write the
 * builder directly. Calling build turns whatever the builder holds at that moment into a
 * BitmapValue.
 */
package com.google.home.platform.traits

object BitmapValueKt {
  /**
   * Holds no state of its own, so the wrapped builder is the only store.
   */
  class Dsl private constructor(
    private val builder: BitmapValue.Builder,
  ) {
    companion object {
      @PublishedApi
      internal fun create(builder: BitmapValue.Builder): Dsl =
        Dsl(builder)
    }

    @PublishedApi
    internal fun build(): BitmapValue =
      builder.build()

    var typeId: String
      @JvmName("getTypeId")
      get() = builder.getTypeId()
      @JvmName("setTypeId")
      set(value) {
        builder.setTypeId(value)
      }

    var value: Long
      @JvmName("getValue")
      get() = builder.getValue()
      @JvmName("setValue")
      set(value) {
        builder.setValue(value)
      }

  }
}
