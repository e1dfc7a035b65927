/*
 * Empty interface extending zzqy, implemented by VoiceStarterTrait and its Builder.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface VoiceStarterTraitOrBuilder extends
        zzqy {
}
