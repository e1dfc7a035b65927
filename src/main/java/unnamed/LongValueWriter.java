package unnamed;

import com.google.android.gms.internal.home.zzmc;

public final class LongValueWriter {

    /** Writes a long value to the given writer. */
    public static void writeLongValue(zzmc writer, long value) {
        // The cast check is true only when the long fits in 32 bits; for example, 5 goes to zzj,
        // while 5_000_000_000 goes to zzf as "5000000000".
        if ((int) value == value) {
            // Pass it as an int when it fits.
            writer.zzj((int) value);
        } else {
            // Otherwise pass its decimal string.
            writer.zzf(String.valueOf(value));
        }
    }
}
