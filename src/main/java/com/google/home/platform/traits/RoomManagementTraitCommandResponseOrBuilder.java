/*
 * Common type of the command response and its Builder; it adds nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface RoomManagementTraitCommandResponseOrBuilder
    extends zzqy {
}
