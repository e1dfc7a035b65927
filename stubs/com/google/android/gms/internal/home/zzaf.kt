// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a delivery of an objects subscription's update from the home service.
package com.google.android.gms.internal.home

class zzaf(private val update: Update) {
  fun zza(): Update = update

  /**
   * The update: its kind (zzg: 3 an object added, 4 an object's traits changed, 5 objects deleted,
   * 6 the first full set delivered, 7 a change that the subscriber must know of), with the object,
   * the changed trait ids, the deleted object ids or the change's type.
   */
  class Update(
    private val kind: Int,
    private val objectProto: zzuk.ObjectProto?,
    private val traitIds: List<String> = emptyList(),
    private val deletedObjectIds: List<String> = emptyList(),
    private val changeType: ChangeType = ChangeType.UNSPECIFIED,
  ) {
    fun zzg(): Int = kind

    fun zza(): zzuk.ObjectProto = objectProto ?: zzuk.ObjectProto("", emptyList(), false)

    fun zzb(): List<String> = traitIds

    fun zzc(): List<String> = deletedObjectIds

    fun zzd(): ChangeType = changeType
  }

  enum class ChangeType {
    UNSPECIFIED,
    TRANSPORT_DISCONNECTED,
    PERMISSIONS_UPDATED,
    DATA_RECOMPUTATION_REQUIRED,
    CONNECTIVITY_CHANGED,
  }
}
