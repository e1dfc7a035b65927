/*
 * Adds nothing to zzqy; both DeviceFilterForType and its Builder implement it.
 */
package com.google.home.matter.proto;

import com.google.android.gms.internal.home.zzqy;

public interface DeviceFilterForTypeOrBuilder extends
    zzqy {
}
