// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the descriptor's MethodOptions, the options of a method that the SDK's trait annotations extend; a message with no
// fields of its own that takes extensions (protobuf-javalite's ExtendableMessage through zzpj).
package com.google.android.gms.internal.home;

public final class zznn extends zzpj<zznn, zznn.Builder> {
    private static final zznn DEFAULT_INSTANCE = new zznn();
    private static volatile zzrf<zznn> PARSER;

    static {
        registerDefaultInstance(zznn.class, DEFAULT_INSTANCE);
    }

    private zznn() {
    }

    /** The default instance, which the extensions name as the type they extend. */
    public static zznn zza() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new zznn();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<zznn> parser = PARSER;
                if (parser == null) {
                    synchronized (zznn.class) {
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

    public static final class Builder extends zzph<zznn, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
