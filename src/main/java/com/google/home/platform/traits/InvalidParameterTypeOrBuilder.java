/*
 * Empty interface body; any contract here comes only from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidParameterTypeOrBuilder extends zzqy {
}
