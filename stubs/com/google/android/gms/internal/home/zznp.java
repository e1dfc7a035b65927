// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the descriptor's EnumValueOptions, the options of an enum value that the SDK's trait annotations extend; a message with no
// fields of its own that takes extensions (protobuf-javalite's ExtendableMessage through zzpj).
package com.google.android.gms.internal.home;

public final class zznp extends zzpj<zznp, zznp.Builder> {
    private static final zznp DEFAULT_INSTANCE = new zznp();
    private static volatile zzrf<zznp> PARSER;

    static {
        registerDefaultInstance(zznp.class, DEFAULT_INSTANCE);
    }

    private zznp() {
    }

    /** The default instance, which the extensions name as the type they extend. */
    public static zznp zza() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new zznp();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<zznp> parser = PARSER;
                if (parser == null) {
                    synchronized (zznp.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class Builder extends zzph<zznp, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
