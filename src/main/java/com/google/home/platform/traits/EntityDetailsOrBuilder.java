/*
 * EntityDetails and its Builder implement it; it adds no members to the extended interface.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface EntityDetailsOrBuilder extends zzqy {
}
