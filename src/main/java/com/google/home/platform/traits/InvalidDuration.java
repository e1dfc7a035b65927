package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzos;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class InvalidDuration extends zzpn<InvalidDuration, InvalidDuration.Builder> implements InvalidDurationOrBuilder {
    private static final InvalidDuration DEFAULT_INSTANCE = new InvalidDuration();
    public static final int DURATION_FIELD_NUMBER = 1;
    private static volatile zzrf<InvalidDuration> PARSER;
    private int bitField0_;
    private zzos duration_;

    public static final class Builder extends zzpf<InvalidDuration, Builder> implements InvalidDurationOrBuilder {
        Builder(byte[] bArr) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private InvalidDuration() {
    }

    static {
        zzpn.registerDefaultInstance(InvalidDuration.class, DEFAULT_INSTANCE);
    }

    @NonNull
    public static InvalidDuration getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public zzos getDuration() {
        return this.duration_ == null ? zzos.zze() : this.duration_;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{"bitField0_", "duration_"};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1009\0", objects);
            case 3:
                return new InvalidDuration();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<InvalidDuration> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidDuration.class) {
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
