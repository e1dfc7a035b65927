/*
 * Empty interface that adds nothing to zzqy, implemented by AssistantBroadcastTrait and its
 * Builder.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AssistantBroadcastTraitOrBuilder extends zzqy {
}
