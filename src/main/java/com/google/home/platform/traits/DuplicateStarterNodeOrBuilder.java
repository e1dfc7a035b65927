/*
 * Empty body, so every method this type offers comes from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface DuplicateStarterNodeOrBuilder
    extends zzqy {

}
