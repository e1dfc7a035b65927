// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the builder of the Duration message (zzos).
package com.google.android.gms.internal.home;

public final class zzor extends zzpf<zzos, zzor> {
    zzor() {
        super(zzos.zze());
    }

    public zzor setSeconds(long value) {
        copyOnWrite();
        instance.zzf(value);
        return this;
    }

    public zzor setNanos(int value) {
        copyOnWrite();
        instance.zzg(value);
        return this;
    }
}
