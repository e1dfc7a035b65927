/*
 * Wraps a Value.Builder in a Kotlin DSL so a Value can be built inside a lambda. The top-level
 * value function starts from Value.newBuilder(), while copy starts from this.toBuilder(). Both
 * pass that builder to _create, run the block with the Dsl as receiver, and then call _build. Each
 * setter forwards its argument unchanged to the builder method of the same name.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzmy
import com.google.android.gms.internal.home.zzos
import com.google.android.gms.internal.home.zzwi
import com.google.android.gms.internal.home.zzwk

/** Dsl for constructing a [com.google.home.platform.traits.Value]. */
public object ValueKt {

  /** @suppress */
  public class Dsl private constructor(private val _builder: Value.Builder) {
    /**
     * _create and _build are internal but marked PublishedApi, because the public inline functions
     * below are inlined into caller code and can reach them only that way.
     */
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Value.Builder): com.google.home.platform.traits.ValueKt.Dsl {
        return com.google.home.platform.traits.ValueKt.Dsl(builder)
      }
    }

    /**
     * Runs once per value or copy call, after the block has finished.
     */
    @kotlin.PublishedApi
    internal fun _build(): Value {
      return _builder.build()
    }

    public fun setIntValue(`value`: kotlin.Int) {
      _builder.setIntValue(value)
    }

    public fun setLongValue(`value`: kotlin.Long) {
      _builder.setLongValue(value)
    }

    /**
     * The parameter is a signed kotlin.Int, so a UInt argument needs .toInt() first; for example,
     * 4000000000u.toInt() is -294967296.
     */
    public fun setUintValue(`value`: kotlin.Int) {
      _builder.setUintValue(value)
    }

    public fun setUlongValue(`value`: kotlin.Long) {
      _builder.setUlongValue(value)
    }

    public fun setFloatValue(`value`: kotlin.Float) {
      _builder.setFloatValue(value)
    }

    public fun setDoubleValue(`value`: kotlin.Double) {
      _builder.setDoubleValue(value)
    }

    public fun setBoolValue(`value`: kotlin.Boolean) {
      _builder.setBoolValue(value)
    }

    public fun setStringValue(`value`: kotlin.String) {
      _builder.setStringValue(value)
    }

    public fun setBytesValue(`value`: zzmy) {
      _builder.setBytesValue(value)
    }

    public fun setEnumValue(`value`: com.google.home.platform.traits.EnumValue) {
      _builder.setEnumValue(value)
    }

    public fun setNullValue(`value`: com.google.home.platform.traits.NullValue) {
      _builder.setNullValue(value)
    }

    public fun setDuration(`value`: zzos) {
      _builder.setDuration(value)
    }

    public fun setTimeOfDay(`value`: zzwk) {
      _builder.setTimeOfDay(value)
    }

    public fun setDayOfWeek(`value`: zzwi) {
      _builder.setDayOfWeek(value)
    }

    public fun setListValue(`value`: com.google.home.platform.traits.ListValue) {
      _builder.setListValue(value)
    }

    public fun setMapValue(`value`: com.google.home.platform.traits.MapValue) {
      _builder.setMapValue(value)
    }

    public fun setSolarTime(`value`: com.google.home.platform.traits.SolarTime) {
      _builder.setSolarTime(value)
    }

    public fun setBitmapValue(`value`: com.google.home.platform.traits.BitmapValue) {
      _builder.setBitmapValue(value)
    }
  }
}

/**
 * A JVM name starting with a hyphen is not a valid Java identifier, and together with JvmSynthetic
 * it keeps Java callers from reaching this function.
 */
@kotlin.jvm.JvmName("-initializevalue")
@JvmSynthetic
public inline fun value(
  block: com.google.home.platform.traits.ValueKt.Dsl.() -> Unit
): com.google.home.platform.traits.Value =
  com.google.home.platform.traits.ValueKt.Dsl._create(
      com.google.home.platform.traits.Value.newBuilder()
    )
    .apply { block() }
    ._build()

/**
 * Shares its JVM name with value without clashing, because the Value receiver becomes an extra
 * first parameter and gives this function a different JVM signature.
 */
@kotlin.jvm.JvmName("-initializevalue")
@JvmSynthetic
public inline fun com.google.home.platform.traits.Value.copy(
  block: com.google.home.platform.traits.ValueKt.Dsl.() -> Unit
): com.google.home.platform.traits.Value =
  com.google.home.platform.traits.ValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
