package com.google.android.gms.internal.home

/** Codec for the Matter mapping trait, which holds a fabric ID, a node ID and endpoint IDs. */
object zzix : zziq {
  /** Trait name. */
  override fun zza(): String {
    return "home.internal.traits.MatterMappingTrait"
  }

  override fun zzb(data: String): zzln {
    return zzg(data)
  }

  /** Decodes the trait from JSON. */
  @JvmStatic
  fun zzg(json: String): zziy {
    val reader = zzly.zza(json)
    var fabricId: ULong = 0uL
    var nodeId: ULong = 0uL
    val endpointIds = mutableListOf<UInt>()
    // Unknown field names are ignored. Missing numeric fields stay 0 and a missing array gives an
    // empty list.
    iterateObject(reader) { name ->
      when (name) {
        "fabricId" -> {
          fabricId = zzm()
        }
        "nodeId" -> {
          nodeId = zzm()
        }
        "endpointIds" -> {
          consumeArray(this) {
            // Reads elements until the array has no more, so an empty array adds nothing.
            while (zze()) {
              endpointIds.add(zzl())
            }
          }
        }
      }
    }
    // Argument order is endpoint IDs, fabric ID, node ID; a swap of the two ULongs would still
    // compile.
    return zziy(
      endpointIds.toList(),
      fabricId,
      nodeId,
    )
  }

  @Throws(zzqc::class)
  override fun zzc(data: String): zzln {
    return zzh(data)
  }

  /** Decodes the trait from its serialized proto form. */
  @JvmStatic
  @Throws(zzqc::class)
  fun zzh(proto: String): zziy {
    val data = zzlv.zza(proto)
    val dto = zzvs.parseFrom(data)
    val endpointIds = dto.endpointIdsList
    // Here the fabric ID comes from zzc() and the node ID from zza(), matching the constructor
    // order used by zzg.
    return zziy(
      endpointIds.map { it.toUInt() },
      dto.zzc().toULong(),
      dto.zza().toULong(),
    )
  }
}
