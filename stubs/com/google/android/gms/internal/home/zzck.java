// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the callback that hears the home service's answer to a permissions request.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.api.Status;

public abstract class zzck {
    public abstract void zza(Status status, com.google.android.gms.home.permissions.zza result);
}
