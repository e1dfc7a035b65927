/*
 * Declares no members of its own; all it offers comes from zzqy.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationExecutionTraitOrBuilder extends
    zzqy {

}
