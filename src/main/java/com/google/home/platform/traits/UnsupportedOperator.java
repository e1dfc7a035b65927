package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class UnsupportedOperator extends zzpn<UnsupportedOperator, UnsupportedOperator.Builder> implements UnsupportedOperatorOrBuilder {
    private static final UnsupportedOperator DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedOperator> PARSER;

    static {
        UnsupportedOperator defaultInstance = new UnsupportedOperator();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(UnsupportedOperator.class, defaultInstance);
    }

    private UnsupportedOperator() {
    }

    @NonNull
    public static UnsupportedOperator getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the protobuf runtime's requests, selected by the method's ordinal.
    @Override
    protected final Object dynamicMethod(zzpm method, Object obj, Object obj2) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new UnsupportedOperator();
            }
            if (ordinal == 4) {
                return new Builder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal != 6) {
                throw null;
            }
            zzrf<UnsupportedOperator> parser = PARSER;
            if (parser == null) {
                synchronized (UnsupportedOperator.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new zzpg(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
    }

    public static final class Builder extends zzpf<UnsupportedOperator, Builder> implements UnsupportedOperatorOrBuilder {
        Builder(byte[] bArr) {
            this();
        }

        private Builder() {
            super(UnsupportedOperator.DEFAULT_INSTANCE);
        }
    }
}
