/*
 * Empty interface that declares no members and only extends zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface StructFieldConstraintOrBuilder extends zzqy {}
