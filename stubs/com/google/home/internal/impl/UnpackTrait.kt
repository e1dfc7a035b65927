// Stand-in for the home SDK's unpacking of one trait from an object of the home graph (no registry
// serves the SDK), written from its caller (automation.internal.impl.AutomationController): the
// factory's own lookup, its trait id matched by prefix against the ids the object reports. Data
// already held as a trait is that trait; a Matter trait's payload is decoded by its factory when the
// client is also a Matter trait client. Anything else is null, which the caller logs and skips.
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzlp
import com.google.android.gms.internal.home.zzlu
import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory

internal fun <T : Trait> InternalTraitFactory<T>.unpackTrait(
  objectData: zzlp,
  metadata: Trait.TraitMetadata,
  client: zzkk,
): Trait? {
  val contents = objectData.zzb()
  val payload =
    contents[traitId] ?: contents.entries.firstOrNull { it.key.startsWith(traitId) }?.value ?: return null
  return when {
    payload is Trait -> payload
    this is MatterTraitFactory<*, *> && payload is zzlu && client is MatterTraitClient ->
      createTrait(payload, metadata, client)
    else -> null
  }
}
