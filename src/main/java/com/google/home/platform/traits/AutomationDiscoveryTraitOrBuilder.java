/*
 * Interface implemented by both the discovery-trait message and its builder; it declares nothing.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationDiscoveryTraitOrBuilder extends zzqy {
}
