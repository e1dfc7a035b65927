/*
 * Builds an EnumValue message through a builder block. enumValue creates a builder, wraps it in
 * Dsl, runs the block, and builds the result. The id, name and typeId properties each pass
 * straight through to the matching builder field.
 */
package com.google.home.platform.traits

/**
 * For example, enumValue { id = 2L; name = "low" } returns an EnumValue with id 2 and name "low",
 * and typeId left as the builder had it.
 */
@kotlin.jvm.JvmName("-initializeenumValue")
public inline fun enumValue(block: com.google.home.platform.traits.EnumValueKt.Dsl.() -> kotlin.Unit): com.google.home.platform.traits.EnumValue =
  com.google.home.platform.traits.EnumValueKt.Dsl._create(com.google.home.platform.traits.EnumValue.newBuilder()).apply { block() }._build()
public object EnumValueKt {
  public class Dsl private constructor(
    private val _builder: com.google.home.platform.traits.EnumValue.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.home.platform.traits.EnumValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.home.platform.traits.EnumValue = _builder.build()

     /**
      * id is a Long, so an Int value needs an L suffix or a conversion before it can be assigned.
      */
     public var id: kotlin.Long
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }

     public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }

     public var typeId: kotlin.String
      @JvmName("getTypeId")
      get() = _builder.getTypeId()
      @JvmName("setTypeId")
      set(value) {
        _builder.setTypeId(value)
      }
  }
}
