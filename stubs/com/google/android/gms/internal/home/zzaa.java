// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the home service's answer to a call: the value it carries (null when none).
package com.google.android.gms.internal.home;

public final class zzaa {
    private final Object value;

    public zzaa(Object value) {
        this.value = value;
    }

    public Object zza() {
        return value;
    }
}
