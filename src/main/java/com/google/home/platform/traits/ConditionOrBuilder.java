/*
 * Declares read access to a duration that may be unset, testable through hasDuration.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzos;
import com.google.android.gms.internal.home.zzqy;

public interface ConditionOrBuilder extends zzqy {
    boolean hasDuration();

    zzos getDuration();
}
