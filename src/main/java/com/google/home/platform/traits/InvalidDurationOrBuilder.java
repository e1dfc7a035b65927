/*
 * Common type of InvalidDuration and its Builder, adding nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidDurationOrBuilder
    extends zzqy {
}
