package com.google.android.gms.internal.home

// Collects the authState field of a cloud session JSON object.
internal class zzij(
  private val zza: MutableMap<String, zzim>,
) : Function2<zzlz, String, Unit> {
  /**
   * Fields other than authState are skipped without storing anything.
   */
  override fun invoke(reader: zzlz, name: String) {
    if (name == "authState") {
      val raw = reader.zzh()
      // A value with no matching entry falls back to AUTH_STATE_UNSPECIFIED instead of failing.
      val parsed = zzim.zza().get(raw) ?: zzim.AUTH_STATE_UNSPECIFIED
      zza.put("authState", parsed)
      return
    }
  }
}
