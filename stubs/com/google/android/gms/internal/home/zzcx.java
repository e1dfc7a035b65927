// Stand-in for the home SDK's built-in copy of the toString helper (play-services-home; no registry
// that this build reaches serves it), handing on to Play services' Objects.toStringHelper.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.internal.Objects;

/** Builds "Name{key=value, ...}": zza(object) starts one, zza(name, value) adds a field. */
public final class zzcx {
    private final Objects.ToStringHelper helper;

    private zzcx(Object instance) {
        helper = Objects.toStringHelper(instance);
    }

    public static zzcx zza(Object instance) {
        return new zzcx(instance);
    }

    public zzcx zza(String name, Object value) {
        helper.add(name, value);
        return this;
    }

    @Override
    public String toString() {
        return helper.toString();
    }
}
