/*
 * Builds an EntityBehavior message through a Kotlin builder block. entityBehavior creates a new
 * EntityBehavior builder, wraps it in Dsl, runs the caller's block against that Dsl, and then
 * calls _build. Every Dsl property reads and writes the wrapped builder directly, so the only
 * state is the builder itself. The parameters list can only be extended, through addAll, while the
 * block runs.
 */
package com.google.home.platform.traits

/**
 * A name that starts with a hyphen is not a valid Java identifier, so Java code cannot call this
 * function by that name.
 */
@kotlin.jvm.JvmName("-initializeentityBehavior")
public inline fun entityBehavior(block: com.google.home.platform.traits.EntityBehaviorKt.Dsl.() -> kotlin.Unit): com.google.home.platform.traits.EntityBehavior =
  com.google.home.platform.traits.EntityBehaviorKt.Dsl._create(com.google.home.platform.traits.EntityBehavior.newBuilder()).apply { block() }._build()
public object EntityBehaviorKt {
  // Because the constructor is private, each Dsl comes from _create and wraps the builder that
  // entityBehavior just created.
  public class Dsl private constructor(
    private val _builder: com.google.home.platform.traits.EntityBehavior.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline entityBehavior reach this internal function after it
       * is inlined, and JvmSynthetic hides the function from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.home.platform.traits.EntityBehavior.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.home.platform.traits.EntityBehavior = _builder.build()

     /**
      * Reading entity before any assignment returns whatever the builder holds at that moment. A
      * nested value can be built with the entity function in EntityKt.
      */
     public var entity: com.google.home.platform.traits.Entity
      @JvmName("getEntity")
      get() = _builder.getEntity()
      @JvmName("setEntity")
      set(value) {
        _builder.setEntity(value)
      }

     /**
      * Each read wraps the builder's current parameters list in a new zzsr. The ParametersProxy
      * type argument ties the addAll extension below to this list alone.
      */
     public val parameters: com.google.android.gms.internal.home.zzsr<com.google.home.traits.Value, com.google.home.platform.traits.EntityBehaviorKt.Dsl.ParametersProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.android.gms.internal.home.zzsr(_builder.getParametersList())

    /**
     * The receiver only selects this overload. The values are appended to the builder in iteration
     * order, after any parameters already present.
     */
    @JvmName("addAllParameters")
    public fun com.google.android.gms.internal.home.zzsr<com.google.home.traits.Value, com.google.home.platform.traits.EntityBehaviorKt.Dsl.ParametersProxy>.addAll(`values`: kotlin.collections.Iterable<com.google.home.traits.Value>) {
      _builder.addAllParameters(values)
    }

     /**
      * traitId, commandId and eventId each pass straight through to the builder field of the same
      * name.
      */
     public var traitId: kotlin.String
      @JvmName("getTraitId")
      get() = _builder.getTraitId()
      @JvmName("setTraitId")
      set(value) {
        _builder.setTraitId(value)
      }

     public var commandId: kotlin.String
      @JvmName("getCommandId")
      get() = _builder.getCommandId()
      @JvmName("setCommandId")
      set(value) {
        _builder.setCommandId(value)
      }

     public var eventId: kotlin.String
      @JvmName("getEventId")
      get() = _builder.getEventId()
      @JvmName("setEventId")
      set(value) {
        _builder.setEventId(value)
      }
    /**
     * With a private constructor and no members, this class cannot be instantiated and serves only
     * as a type argument.
     */
    public class ParametersProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
