/*
 * Common type of UnsupportedStateReaderBehavior and its Builder, adding nothing to zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface UnsupportedStateReaderBehaviorOrBuilder extends zzqy {
}
