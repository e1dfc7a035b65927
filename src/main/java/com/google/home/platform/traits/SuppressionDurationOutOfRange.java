package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzos;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class SuppressionDurationOutOfRange extends zzpn<SuppressionDurationOutOfRange, SuppressionDurationOutOfRange.Builder> implements SuppressionDurationOutOfRangeOrBuilder {
    public static final int DURATION_FIELD_NUMBER = 1;
    private static final SuppressionDurationOutOfRange DEFAULT_INSTANCE = new SuppressionDurationOutOfRange();
    private static volatile zzrf<SuppressionDurationOutOfRange> PARSER;
    private int bitField0_;
    private zzos duration_;

    static {
        zzpn.registerDefaultInstance(SuppressionDurationOutOfRange.class, DEFAULT_INSTANCE);
    }

    private SuppressionDurationOutOfRange() {
    }

    @NonNull
    public static SuppressionDurationOutOfRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public zzos getDuration() {
        zzos duration2 = this.duration_;
        return duration2 == null ? zzos.zze() : duration2;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "duration_"});
            case 3:
                return new SuppressionDurationOutOfRange();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<SuppressionDurationOutOfRange> parser = PARSER;
                if (parser == null) {
                    synchronized (SuppressionDurationOutOfRange.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public static final class Builder extends zzpf<SuppressionDurationOutOfRange, Builder> implements SuppressionDurationOutOfRangeOrBuilder {
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(SuppressionDurationOutOfRange.DEFAULT_INSTANCE);
        }
    }
}
