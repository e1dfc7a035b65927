/*
 * Adds no members to zzqy; TraitOptions and its Builder implement it.
 */
package com.google.home.platform.core;

import com.google.android.gms.internal.home.zzqy;

public interface TraitOptionsOrBuilder extends zzqy {
}
