// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the home service's per-object, per-trait errors of a request.
package com.google.android.gms.internal.home

class zzvh(private val objectErrors: List<ObjectError>) {
  fun zza(): List<ObjectError> = objectErrors

  class ObjectError(private val objectId: String, private val traitErrors: List<TraitError>) {
    fun zza(): String = objectId

    fun zzb(): List<TraitError> = traitErrors
  }

  /** A trait's outcome; zzb tells whether it carries an error. */
  class TraitError(private val traitId: String, private val error: zzti?) {
    fun zza(): String = traitId

    fun zzb(): Boolean = error != null

    fun zzc(): zzti = error ?: zzti(0, "")
  }
}
