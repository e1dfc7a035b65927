/*
 * Adds nothing to zzqy; both DeviceFilterExpression and its Builder implement it.
 */
package com.google.home.matter.proto;

import com.google.android.gms.internal.home.zzqy;

public interface DeviceFilterExpressionOrBuilder extends
    zzqy {
}
