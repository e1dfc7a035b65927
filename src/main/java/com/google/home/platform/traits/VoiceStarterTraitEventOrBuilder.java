/*
 * Interface with no members of its own, extending zzqy; VoiceStarterTraitEvent and its Builder
 * implement it.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface VoiceStarterTraitEventOrBuilder extends
        zzqy {
}
