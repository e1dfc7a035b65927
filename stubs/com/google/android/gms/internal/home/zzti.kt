// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an error that the home service reports: its status code and message.
package com.google.android.gms.internal.home

class zzti(private val code: Int, private val message: String) {
  fun zza(): Int = code

  fun zzb(): String = message
}
