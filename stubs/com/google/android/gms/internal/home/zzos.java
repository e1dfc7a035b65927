// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the well-known Duration message (seconds and nanos), a protobuf-javalite message through zzpn.
package com.google.android.gms.internal.home;

public final class zzos extends zzpn<zzos, zzor> {
    private static final zzos DEFAULT_INSTANCE = new zzos();
    private static volatile zzrf<zzos> PARSER;

    private long seconds_;
    private int nanos_;

    static {
        registerDefaultInstance(zzos.class, DEFAULT_INSTANCE);
    }

    private zzos() {
    }

    /** The default (zero) duration. */
    public static zzos zze() {
        return DEFAULT_INSTANCE;
    }

    public static zzor newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /** The whole seconds. */
    public long zza() {
        return seconds_;
    }

    /** The nanosecond part. */
    public int zzb() {
        return nanos_;
    }

    void zzf(long value) {
        seconds_ = value;
    }

    void zzg(int value) {
        nanos_ = value;
    }

    @Override
    protected Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new zzos();
            case NEW_BUILDER:
                return new zzor();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0004",
                        new Object[] {"seconds_", "nanos_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<zzos> parser = PARSER;
                if (parser == null) {
                    synchronized (zzos.class) {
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
}
