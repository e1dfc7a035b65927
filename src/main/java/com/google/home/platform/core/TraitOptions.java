package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class TraitOptions extends zzpn<TraitOptions, TraitOptions.Builder> implements TraitOptionsOrBuilder {
    private static final TraitOptions DEFAULT_INSTANCE;
    public static final int SUPPORTED_VERSION_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static volatile zzrf<TraitOptions> PARSER;
    private int bitField0_;
    private SupportedVersion supportedVersion_;
    private int version_;

    static {
        TraitOptions traitOptions = new TraitOptions();
        DEFAULT_INSTANCE = traitOptions;
        zzpn.registerDefaultInstance(TraitOptions.class, traitOptions);
    }

    private TraitOptions() {
    }

    @NonNull
    public static TraitOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        Object[] fields;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                fields = new Object[]{"bitField0_", "supportedVersion_", "version_"};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1004\u0001", fields);
            case 3:
                return new TraitOptions();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<TraitOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (TraitOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public static final class Builder extends zzpf<TraitOptions, Builder> implements TraitOptionsOrBuilder {
        Builder(byte[] unused) {
            this();
        }

        private Builder() {
            super(TraitOptions.DEFAULT_INSTANCE);
        }
    }
}
