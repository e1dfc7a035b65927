/*
 * Holds an id, an auth state and an OAuth trait object id as a PermissionMetadata value, with
 * equality, hashing and text all built from those three fields.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzim
import com.google.home.Id
import com.google.home.PermissionMetadata

internal class PermissionMetadataImpl(
  override val id: Id,
  val authState: zzim,
  val oAuthTraitObjectId: String,
) : PermissionMetadata {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PermissionMetadataImpl) return false
    if (!id.equals(other.id)) return false
    // authState must be the very same instance, not merely equal, for two records to match.
    if (authState !== other.authState) return false
    if (oAuthTraitObjectId != other.oAuthTraitObjectId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + authState.hashCode()
    result = 31 * result + oAuthTraitObjectId.hashCode()
    return result
  }

  override fun toString(): String {
    // Prints authState through its name property rather than its own toString.
    return "PermissionMetadataImpl(id=$id,authState=${authState.name},oAuthTraitObjectId=$oAuthTraitObjectId)"
  }
}
