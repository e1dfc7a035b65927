/*
 * Extends zzqy without declaring any accessors of its own.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface MissingRequiredFieldsOrBuilder extends zzqy {
}
