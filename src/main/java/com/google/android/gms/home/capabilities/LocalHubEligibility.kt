package com.google.android.gms.home.capabilities

import androidx.annotation.NonNull
import com.google.android.gms.common.annotation.KeepForSdk
import com.google.android.gms.common.internal.ShowFirstParty

@KeepForSdk
@ShowFirstParty
enum class LocalHubEligibility(value: Int) {
    @NonNull
    INVALID(-1),

    @NonNull
    HUB_ELIGIBLE(0),

    @NonNull
    NOT_HUB_ELIGIBLE(1),
}
