/*
 * Declares no members of its own and only inherits what zzqy requires.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AssistantFulfillmentTraitOrBuilder extends zzqy {
}
