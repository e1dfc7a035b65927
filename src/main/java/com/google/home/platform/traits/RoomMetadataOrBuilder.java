/*
 * Common type of RoomMetadata and its Builder; it declares nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface RoomMetadataOrBuilder extends zzqy {
}
