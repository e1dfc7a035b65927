/*
 * Empty interface that adds nothing to zzqy, implemented by AssistantBroadcastTraitCommand and its
 * Builder.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AssistantBroadcastTraitCommandOrBuilder extends zzqy {
}
