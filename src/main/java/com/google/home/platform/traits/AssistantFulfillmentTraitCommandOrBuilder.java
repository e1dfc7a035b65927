/*
 * Adds no members beyond zzqy; both AssistantFulfillmentTraitCommand and its Builder implement it.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AssistantFulfillmentTraitCommandOrBuilder extends zzqy {
}
