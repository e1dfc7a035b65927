/*
 * Declares no members of its own; everything comes from extending zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidOperandOrBuilder extends zzqy {
}
