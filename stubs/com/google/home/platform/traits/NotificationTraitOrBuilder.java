// Stand-in for the home SDK's read-only view of the NotificationTrait message, which the first commit
// lacks, in the form of its neighbours (such as DuplicateStarterNodeOrBuilder): it declares no accessors.
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface NotificationTraitOrBuilder extends zzqy {
}
