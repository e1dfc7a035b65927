/*
 * Declares a memberless interface that DeviceManagementTraitCommand and its Builder both
 * implement.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface DeviceManagementTraitCommandOrBuilder
    extends zzqy {
}
