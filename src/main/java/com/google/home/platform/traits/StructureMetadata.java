package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class StructureMetadata extends zzpn<StructureMetadata, StructureMetadata.Builder> implements StructureMetadataOrBuilder {
    private static volatile zzrf<StructureMetadata> PARSER;
    private static final StructureMetadata DEFAULT_INSTANCE = new StructureMetadata();
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";

    static {
        zzpn.registerDefaultInstance(StructureMetadata.class, DEFAULT_INSTANCE);
    }

    private StructureMetadata() {
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"name_"});
            case 3:
                return new StructureMetadata();
            case 4:
                return new Builder((byte[]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<StructureMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (StructureMetadata.class) {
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

    public static final class Builder extends zzpf<StructureMetadata, Builder> implements StructureMetadataOrBuilder {
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(StructureMetadata.DEFAULT_INSTANCE);
        }
    }
}
