/*
 * Shared type of the response message and its Builder; it declares nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface DeviceManagementTraitCommandResponseOrBuilder extends
    zzqy {
}
