/*
 * Extends zzqy without adding any members of its own.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface ValidationIssueOrBuilder extends zzqy {
}
