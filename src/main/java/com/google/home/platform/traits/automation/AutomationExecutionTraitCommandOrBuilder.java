/*
 * Empty marker interface extending zzqy, implemented by both AutomationExecutionTraitCommand and
 * its Builder, giving them one shared type.
 */
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzqy;

public interface AutomationExecutionTraitCommandOrBuilder extends zzqy {
}
