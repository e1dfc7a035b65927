// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the check of a protocol-buffer timestamp (seconds within years 1 to 9999, nanos within a second).
package com.google.android.gms.internal.home;

public final class zztc {
    private static final long MIN_SECONDS = -62135596800L;
    private static final long MAX_SECONDS = 253402300799L;

    private zztc() {
    }

    /** Returns the timestamp when valid; throws IllegalArgumentException otherwise. */
    public static zzh.Timestamp zza(zzh.Timestamp timestamp) {
        long seconds = timestamp.zza();
        int nanos = timestamp.zzb();
        if (seconds < MIN_SECONDS || seconds > MAX_SECONDS || nanos < 0 || nanos >= 1_000_000_000) {
            throw new IllegalArgumentException(
                    "Timestamp is not valid. Seconds (" + seconds + ") and nanos (" + nanos + ")");
        }
        return timestamp;
    }
}
