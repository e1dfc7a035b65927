/*
 * Declares no members of its own, only those inherited from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface RoomManagementTraitOrBuilder extends zzqy {
}
