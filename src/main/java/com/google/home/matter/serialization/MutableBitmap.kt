package com.google.home.matter.serialization

/**
 * Holds its own copy of the bits; every read goes through rawValue(), so later setBits calls are
 * what callers see.
 */
public class MutableBitmap(value: ULong = 0u) : Bitmap(value) {
  private var bits: ULong = value

  override fun rawValue(): ULong {
    return bits
  }

  public fun setFlag(flag: ULong, value: Boolean) {
    if (value) {
      setBits(rawValue() or flag)
    } else {
      // Clearing ANDs with the inverted mask, so only the bits set in flag are cleared and all
      // others are kept.
      setBits(rawValue() and flag.inv())
    }
  }

  /** The short name that the minified trait bitmaps call, with the flag signed. */
  public fun c(flag: Long, value: Boolean) {
    setFlag(flag.toULong(), value)
  }

  public fun setBits(value: ULong) {
    bits = value
  }
}
