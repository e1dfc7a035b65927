/*
 * Wraps a SolarTime builder in a DSL whose offset and type properties read and write the builder
 * directly, and build() then yields a SolarTime with those values.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzos

public object SolarTimeKt {

  public class Dsl private constructor(
    private val builder: SolarTime.Builder
  ) {

    public companion object {
      @PublishedApi
      @JvmSynthetic
      internal fun _create(builder: SolarTime.Builder): Dsl =
        Dsl(builder)
    }

    @PublishedApi
    @JvmSynthetic
    internal fun build(): SolarTime = builder.build()

    /**
     * This property is typed as zzos and passes its value to the builder with no check here.
     */
    public var offset: zzos
      @JvmName("getOffset")
      get() = builder.getOffset()

      @JvmName("setOffset")
      set(value) {
        builder.setOffset(value)
      }

    public var type: SolarTime.SolarTimeType
      @JvmName("getType")
      get() = builder.getType()

      @JvmName("setType")
      set(value) {
        builder.setType(value)
      }
  }
}
