/*
 * Common type that TimeTraitEvent and its Builder both implement; declares no members.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface TimeTraitEventOrBuilder extends zzqy {
}
