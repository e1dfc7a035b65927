/*
 * Adds no methods to those it inherits from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface SelectFlowOrBuilder extends zzqy {
}
