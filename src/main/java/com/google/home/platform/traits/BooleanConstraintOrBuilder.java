/*
 * Common type for BooleanConstraint and its Builder, with nothing added to zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface BooleanConstraintOrBuilder
    extends
    zzqy {
}
