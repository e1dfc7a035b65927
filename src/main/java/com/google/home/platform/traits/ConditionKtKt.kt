package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzos

// The duration if one is set, otherwise null.
val ConditionOrBuilder.optionalForDuration: zzos?
  get() = if (hasForDuration()) getForDuration() else null
