/*
 * Common type implemented by both MissingPresenceSensingSetup and its Builder; getType is declared
 * on the message class, not here.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface MissingPresenceSensingSetupOrBuilder extends zzqy {
}
