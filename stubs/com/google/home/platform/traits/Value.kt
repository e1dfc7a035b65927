// Stand-in for the home SDK's trait value message (com.google.home.platform.traits.Value), which
// the first commit lacks and no registry serves; written from its callers in
// com.google.home.matter.serialization. Unset fields read as the message defaults (0, "").
package com.google.home.platform.traits

/** One typed value of a trait's field, as the platform's messages carry it. */
public class Value private constructor(public val stringValue: String) {
  public val intValue: Int
    get() = 0

  public val uintValue: Long
    get() = 0L

  public val ulongValue: Long
    get() = 0L

  /** The double field. */
  public fun h(): Double = 0.0

  /** The float field. */
  public fun k(): Float = 0f

  /** The int field. */
  public fun l(): Int = intValue

  /** The long field. */
  public fun n(): Long = 0L

  public class Builder internal constructor() {
    private var stringValue = ""

    public fun setStringValue(value: String): Builder = apply { stringValue = value }

    public fun build(): Value = Value(stringValue)
  }

  public companion object {
    @JvmStatic public fun newBuilder(): Builder = Builder()
  }
}
