/*
 * Marker interface that adds nothing beyond what it inherits from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface TooManyNodesOrBuilder extends zzqy {}
