package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzos;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class ConditionDurationOutOfRange extends zzpn<ConditionDurationOutOfRange, ConditionDurationOutOfRange.Builder> implements ConditionDurationOutOfRangeOrBuilder {
    private int bitField0_;
    public static final int DURATION_FIELD_NUMBER = 1;
    private zzos duration_;
    private static final ConditionDurationOutOfRange DEFAULT_INSTANCE = new ConditionDurationOutOfRange();
    private static volatile zzrf<ConditionDurationOutOfRange> PARSER;

    public static final class Builder extends zzpf<ConditionDurationOutOfRange, Builder> implements ConditionDurationOutOfRangeOrBuilder {
        Builder(byte[] bArr) {
            this();
        }

        private Builder() {
            super(ConditionDurationOutOfRange.DEFAULT_INSTANCE);
        }
    }

    static {
        zzpn.registerDefaultInstance(ConditionDurationOutOfRange.class, DEFAULT_INSTANCE);
    }

    private ConditionDurationOutOfRange() {}

    @NonNull
    public static ConditionDurationOutOfRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public zzos getDuration() {
        zzos duration2 = this.duration_;
        return duration2 == null ? zzos.zze() : duration2;
    }

    // Runtime operations requested by the protobuf runtime, selected by ordinal.
    @Override
    protected final Object dynamicMethod(zzpm methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1009\0", new Object[]{"bitField0_", "duration_"});
            case 3:
                return new ConditionDurationOutOfRange();
            case 4:
                return new Builder((byte[]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<ConditionDurationOutOfRange> parser = PARSER;
                if (parser == null) {
                    synchronized (ConditionDurationOutOfRange.class) {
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
}
