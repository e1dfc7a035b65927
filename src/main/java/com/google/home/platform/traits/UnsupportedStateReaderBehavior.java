package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class UnsupportedStateReaderBehavior extends zzpn<UnsupportedStateReaderBehavior, UnsupportedStateReaderBehavior.Builder> implements UnsupportedStateReaderBehaviorOrBuilder {
    public static final int BEHAVIOR_TYPE_FIELD_NUMBER = 1;
    private static final UnsupportedStateReaderBehavior DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedStateReaderBehavior> PARSER;
    private String behaviorType_ = "";

    static {
        UnsupportedStateReaderBehavior defaultInstance = new UnsupportedStateReaderBehavior();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(UnsupportedStateReaderBehavior.class, defaultInstance);
    }

    private UnsupportedStateReaderBehavior() {
    }

    @NonNull
    public static UnsupportedStateReaderBehavior getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @NonNull
    public String getBehaviorType() {
        return this.behaviorType_;
    }

    // Answers the protobuf runtime's requests, selected by the method's ordinal.
    @Override
    protected final Object dynamicMethod(zzpm method, Object obj, Object obj2) {
        Object[] objArr;
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new UnsupportedStateReaderBehavior();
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
            zzrf<UnsupportedStateReaderBehavior> parser = PARSER;
            if (parser == null) {
                synchronized (UnsupportedStateReaderBehavior.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new zzpg(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        objArr = new Object[]{"behaviorType_"};
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objArr);
    }

    public static final class Builder extends zzpf<UnsupportedStateReaderBehavior, Builder> implements UnsupportedStateReaderBehaviorOrBuilder {
        Builder(byte[] bArr) {
            this();
        }

        private Builder() {
            super(UnsupportedStateReaderBehavior.DEFAULT_INSTANCE);
        }
    }
}
