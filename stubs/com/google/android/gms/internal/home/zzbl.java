// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the callback that hears the home service's answer to a call, with its status.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.api.Status;

public abstract class zzbl {
    public abstract void zze(Status status, zzaq response);
}
