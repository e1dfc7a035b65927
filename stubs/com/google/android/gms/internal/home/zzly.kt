// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the factory of JSON readers and writers; it hands on to the SDK's own createReader and createWriter.
package com.google.android.gms.internal.home

object zzly {
  @JvmStatic
  fun zza(json: String): zzlz = Reader(createReader(json))

  @JvmStatic
  fun zzb(): zzmc = Writer(createWriter())

  private class Reader(private val stream: JsonTokenStream) : zzlz, JsonTokenStream by stream

  private class Writer(private val writer: JsonStreamWriter) : zzmc, JsonStreamWriter by writer {
    override fun toString(): String = writer.toString()
  }
}
