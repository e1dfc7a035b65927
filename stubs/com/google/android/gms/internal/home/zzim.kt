// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the cloud session's authentication state, by its JSON name.
package com.google.android.gms.internal.home

enum class zzim {
  AUTH_STATE_UNSPECIFIED,
  AUTH_STATE_AUTHENTICATED,
  AUTH_STATE_UNAUTHENTICATED;

  companion object {
    private val byName: Map<String, zzim> = values().associateBy { it.name }

    /** The states by their names, as the JSON form writes them. */
    @JvmStatic
    fun zza(): Map<String, zzim> = byName
  }
}
