// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the folded state of an objects subscription: how many of its subscriptions are not yet primed, and
// each object's values by object id.
package com.google.android.gms.internal.home

internal class zzkt(
  private val remainingUnprimedSubscriptions: Int,
  private val objects: Map<String, MutableMap<String, Any?>>,
) {
  fun zza(): Int = remainingUnprimedSubscriptions

  fun zzb(): Map<String, MutableMap<String, Any?>> = objects
}
