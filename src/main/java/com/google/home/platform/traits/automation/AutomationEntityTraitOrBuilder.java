/*
 * Interface extending zzqy that declares no members of its own.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationEntityTraitOrBuilder extends zzqy {
}
