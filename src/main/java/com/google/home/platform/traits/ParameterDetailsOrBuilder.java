/*
 * Declares no members; ParameterDetails and its Builder both implement this type.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface ParameterDetailsOrBuilder extends zzqy {
}
