/*
 * Declares no methods of its own and only extends zzqy, adding nothing to it.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationOrBuilder extends zzqy {
}
