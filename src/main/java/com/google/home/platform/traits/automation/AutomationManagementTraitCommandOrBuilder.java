/*
 * Empty marker type that the command message and its Builder both implement.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationManagementTraitCommandOrBuilder extends zzqy
{
}
