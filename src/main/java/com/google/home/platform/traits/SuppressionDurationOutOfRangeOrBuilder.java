/*
 * Shared by SuppressionDurationOutOfRange and its Builder; adds nothing beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface SuppressionDurationOutOfRangeOrBuilder extends zzqy {}
