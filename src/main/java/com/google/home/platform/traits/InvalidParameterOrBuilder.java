/*
 * Adds no methods; its whole contract is inherited from zzqy alone.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidParameterOrBuilder extends zzqy {
}
