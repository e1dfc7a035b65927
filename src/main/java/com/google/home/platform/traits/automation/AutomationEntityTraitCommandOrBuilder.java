/*
 * Shared by AutomationEntityTraitCommand and its Builder; adds no members to zzqy.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationEntityTraitCommandOrBuilder extends zzqy {
}
