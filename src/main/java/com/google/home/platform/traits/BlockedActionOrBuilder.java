/*
 * Common type for BlockedAction and its Builder, adding no methods beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface BlockedActionOrBuilder
    extends
    zzqy {

}
