/*
 * Marker interface that extends zzqy and declares no members of its own.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidFieldOrBuilder
    extends zzqy {
}
