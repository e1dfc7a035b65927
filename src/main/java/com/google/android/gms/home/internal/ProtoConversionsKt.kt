/*
 * Converts values to and from proto messages and turns failed Tasks into HomeException. The
 * builder-based functions create a builder, copy fields from the source object's accessors, then
 * build. The filter conversion also maps each component matcher's numeric code to an enum value.
 * The result conversions turn object lists and per-trait errors into Kotlin collections.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.home.zzkf
import com.google.android.gms.internal.home.zzkg
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzki
import com.google.android.gms.internal.home.zzkj
import com.google.android.gms.internal.home.zzkl
import com.google.android.gms.internal.home.zzlp
import com.google.android.gms.internal.home.zzlq
import com.google.android.gms.internal.home.zzte
import com.google.android.gms.internal.home.zzti
import com.google.android.gms.internal.home.zztt
import com.google.android.gms.internal.home.zztu
import com.google.android.gms.internal.home.zztv
import com.google.android.gms.internal.home.zzty
import com.google.android.gms.internal.home.zztz
import com.google.android.gms.internal.home.zzue
import com.google.android.gms.internal.home.zzuk
import com.google.android.gms.internal.home.zzvh
import com.google.android.gms.tasks.Task
import com.google.home.HomeError
import com.google.home.HomeException
import kotlinx.coroutines.tasks.await

/**
 * Only ApiException is translated, keeping its status code and cause; other exceptions, including
 * cancellation, propagate unchanged.
 */
suspend fun <T> awaitTask(task: Task<T>): T =
  try {
    task.await()
  } catch (e: ApiException) {
    throw HomeException(e.statusCode, e.message ?: "", e)
  }

// Builds the filter proto from the query's object ids and component matchers.
fun zzkh.toDeviceTraitsProto(): zzty {
  val filter = zztz.zza(zzty.zzc())
  // Ids are set only when the list is non-empty, so an empty list leaves the field untouched.
  if (zza().isNotEmpty()) {
    filter.zzc(filter.zzb(), zza())
  }
  if (zzb().isNotEmpty()) {
    filter.zzf(
      filter.zzd(),
      zzb().map { matcher ->
        val component = zztv.zza(zztu.zza())
        component.zzb(
          when (matcher.zza().zza()) {
            0 -> zztt.TYPE_UNSPECIFIED
            1 -> zztt.TRAIT_SUPPORTED
            2 -> zztt.TRAIT_NOT_SUPPORTED
            3 -> zztt.OBJECT_TYPE_SUPPORTED
            else -> zztt.OBJECT_TYPE_NOT_SUPPORTED
          }
        )
        // The matcher's concrete type decides the extra value set; zzki and zzkf throw
        // NullPointerException, and other types overwrite the type with TYPE_UNSPECIFIED.
        when (matcher) {
          is zzkj -> component.zzc(matcher.zzb())
          is zzki -> throw NullPointerException()
          is zzkg -> component.zzd(matcher.zzb())
          is zzkf -> throw NullPointerException()
          else -> component.zzb(zztt.TYPE_UNSPECIFIED)
        }
        component.zza()
      },
    )
  }
  return filter.zza()
}

/**
 * Copies all ids, in order, into a new element-ids proto.
 */
fun List<String>.toElementIdsProto(): zzue {
  val builder = zzue.zzb()
  builder.zzb(this)
  return builder.build() as zzue
}

fun zzti.toHomeError(): HomeError = HomeError(zza(), zzb())

/**
 * Copies the three attribute fields; the second is converted through zzlq.zza before it is set.
 */
fun zzkl.toProtoAttribute(): zzte {
  val builder = zzte.zza()
  builder.zza(zza())
  builder.zzb(zzlq.zza(zzb()))
  builder.zzc(zzc())
  return builder.build() as zzte
}

/**
 * Each object proto is converted with zzlq.zzd and zzlp.zza, keeping list order.
 */
fun zzuk.toObjectList() =
  zza().map { objectProto -> zzlq.zzd(zzlp.zza, objectProto) }.toList()

// Keys are "objectId:traitId" for every trait entry that carries an error.
fun zzvh.toErrorMap(): Map<String, HomeError> =
  zza()
    .flatMap { objectError ->
      objectError.zzb()
        .filter { it.zzb() }
        .map { traitError ->
          "${objectError.zza()}:${traitError.zza()}" to traitError.zzc().toHomeError()
        }
    }
    .toMap()
