/*
 * Shared type for RoomManagementTraitCommand and its Builder, adding no members beyond those of
 * zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface RoomManagementTraitCommandOrBuilder extends
    zzqy {

}
