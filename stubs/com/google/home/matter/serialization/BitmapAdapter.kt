// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/**
 * Converts a cluster's flags type [T] to and from its [Bitmap]: [b] packs the flags, [c] reads
 * them. Readers and writers layer it over the bitmap field.
 */
public interface BitmapAdapter<T> : FieldAdapter<Bitmap, T> {
  public fun b(value: T): Bitmap

  public fun c(value: Bitmap): T

  override fun toRuntime(value: Bitmap): T = c(value)

  override fun toRaw(value: T): Bitmap = b(value)
}
