/*
 * Common type for InvalidNullParameterValue and its Builder; declares nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface InvalidNullParameterValueOrBuilder extends zzqy {
}
