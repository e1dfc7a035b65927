// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/** A Matter bitmap: a set of flags held in the bits of one unsigned value. */
public open class Bitmap(private val value: ULong) {
  public open fun rawValue(): ULong = value

  /** Whether every bit of [flag] is set. */
  public fun a(flag: ULong): Boolean = rawValue() and flag == flag

  public fun a(flag: Long): Boolean = a(flag.toULong())

  override fun equals(other: Any?): Boolean = other is Bitmap && other.rawValue() == rawValue()

  override fun hashCode(): Int = rawValue().hashCode()

  override fun toString(): String = "Bitmap(${rawValue()})"

  public companion object b {
    /** The bitmap's bits as a signed number, as a cluster bitmap reports them. */
    public fun d(bitmap: Bitmap): Long = bitmap.rawValue().toLong()

    /** Reads a bitmap field from its unsigned number and writes it back. */
    internal val adapter: FieldAdapter<ULong, Bitmap> = FunctionAdapter(::Bitmap, Bitmap::rawValue)
  }
}
