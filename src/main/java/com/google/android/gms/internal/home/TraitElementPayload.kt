/*
 * ObjectData keys payloads by id, so a later duplicate id replaces an earlier one.
 */
package com.google.android.gms.internal.home

data class TraitElementPayload(
  val id: String,
  val typeUrl: String,
  val data: String
) {
  companion object
}
