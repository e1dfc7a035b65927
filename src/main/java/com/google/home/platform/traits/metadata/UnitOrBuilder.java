/*
 * Empty interface that adds no members beyond those of zzqy.
 */
package com.google.home.platform.traits.metadata;

import com.google.android.gms.internal.home.zzqy;

public interface UnitOrBuilder extends
    zzqy {

}
