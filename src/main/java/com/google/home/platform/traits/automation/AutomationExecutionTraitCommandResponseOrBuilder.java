/*
 * Empty interface, extending zzqy, shared by the command-response message and its Builder.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationExecutionTraitCommandResponseOrBuilder extends
    zzqy {
}
