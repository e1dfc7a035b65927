/*
 * Shared type of DeviceMetadata and its Builder; it adds nothing to what zzqy declares.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface DeviceMetadataOrBuilder extends
    zzqy {
}
