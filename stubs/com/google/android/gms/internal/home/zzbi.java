// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the callback through which the home service delivers an objects subscription's updates.
package com.google.android.gms.internal.home;

public abstract class zzbi {
    public abstract void zze(zzaf data);
}
