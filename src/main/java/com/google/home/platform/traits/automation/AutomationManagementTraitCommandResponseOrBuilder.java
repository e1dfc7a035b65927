/*
 * Empty marker type that the response message and its Builder both implement.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationManagementTraitCommandResponseOrBuilder extends zzqy
{
}
