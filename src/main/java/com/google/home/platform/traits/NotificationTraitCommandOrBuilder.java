/*
 * Declares an empty interface, extending zzqy, that both NotificationTraitCommand and its Builder
 * implement.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface NotificationTraitCommandOrBuilder extends
    zzqy {
}
