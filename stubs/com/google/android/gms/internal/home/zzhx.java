// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// overflow-checked long arithmetic (timestamps turned into milliseconds).
package com.google.android.gms.internal.home;

public final class zzhx {
    private zzhx() {
    }

    /** a + b; throws ArithmeticException on overflow. */
    public static long zza(long a, long b) {
        return Math.addExact(a, b);
    }

    /** a + b, for an int b; throws ArithmeticException on overflow. */
    public static long zza(long a, int b) {
        return Math.addExact(a, (long) b);
    }

    /** a * b; throws ArithmeticException on overflow. */
    public static long zzc(long a, long b) {
        return Math.multiplyExact(a, b);
    }
}
