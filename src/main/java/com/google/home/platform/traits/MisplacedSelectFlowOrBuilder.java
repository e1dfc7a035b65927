/*
 * Common type implemented by both MisplacedSelectFlow and its Builder; it adds no members beyond
 * zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface MisplacedSelectFlowOrBuilder extends zzqy {
}
