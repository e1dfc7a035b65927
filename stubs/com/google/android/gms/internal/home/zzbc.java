// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the callback that hears the status of a subscription's registration with the home service.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.api.Status;

public abstract class zzbc {
    public abstract void zze(Status status);
}
