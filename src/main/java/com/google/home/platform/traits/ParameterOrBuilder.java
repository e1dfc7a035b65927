/*
 * Declares no members of its own and only extends zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface ParameterOrBuilder extends zzqy {
}
