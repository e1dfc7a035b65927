/*
 * Empty interface that adds no members of its own to zzqy.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationManagementTraitOrBuilder extends zzqy
{
}
