/*
 * Builds an Entity message through a builder block. entity creates a builder, wraps it in Dsl,
 * runs the block, and builds the result. Each of the four string properties reads and writes the
 * builder field of the same name.
 */
package com.google.home.platform.traits

/**
 * For example, entity { name = "lamp" } returns an Entity whose name is "lamp", with every other
 * field left at the builder's initial value.
 */
@kotlin.jvm.JvmName("-initializeentity")
public inline fun entity(block: com.google.home.platform.traits.EntityKt.Dsl.() -> kotlin.Unit): com.google.home.platform.traits.Entity =
  com.google.home.platform.traits.EntityKt.Dsl._create(com.google.home.platform.traits.Entity.newBuilder()).apply { block() }._build()
public object EntityKt {
  public class Dsl private constructor(
    private val _builder: com.google.home.platform.traits.Entity.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.home.platform.traits.Entity.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.home.platform.traits.Entity = _builder.build()

     /**
      * Each getter returns the builder's current value, so a field read before it is assigned
      * shows the builder's initial value.
      */
     public var entityObjectId: kotlin.String
      @JvmName("getEntityObjectId")
      get() = _builder.getEntityObjectId()
      @JvmName("setEntityObjectId")
      set(value) {
        _builder.setEntityObjectId(value)
      }

     public var componentObjectId: kotlin.String
      @JvmName("getComponentObjectId")
      get() = _builder.getComponentObjectId()
      @JvmName("setComponentObjectId")
      set(value) {
        _builder.setComponentObjectId(value)
      }

     public var type: kotlin.String
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }

     public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    /**
     * TypesProxy is declared here, but no property or function in this Dsl uses it.
     */
    public class TypesProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
