// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the common DayOfWeek enum, with its wire numbers.
package com.google.android.gms.internal.home;

public enum zzwi implements zzpr {
    DAY_OF_WEEK_UNSPECIFIED(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    SUNDAY(7),
    UNRECOGNIZED(-1);

    private final int value;

    zzwi(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** The day with this wire number, or null for an unknown number. */
    public static zzwi zza(int value) {
        for (zzwi day : values()) {
            if (day != UNRECOGNIZED && day.value == value) {
                return day;
            }
        }
        return null;
    }
}
