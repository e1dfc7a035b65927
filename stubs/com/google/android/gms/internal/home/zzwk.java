// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the common TimeOfDay message (hours, minutes, seconds, nanos), a protobuf-javalite message through zzpn.
package com.google.android.gms.internal.home;

public final class zzwk extends zzpn<zzwk, zzwk.Builder> {
    private static final zzwk DEFAULT_INSTANCE = new zzwk();
    private static volatile zzrf<zzwk> PARSER;

    private int hours_;
    private int minutes_;
    private int seconds_;
    private int nanos_;

    static {
        registerDefaultInstance(zzwk.class, DEFAULT_INSTANCE);
    }

    private zzwk() {
    }

    /** Midnight, the default time of day. */
    public static zzwk zzg() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public int getHours() {
        return hours_;
    }

    public int getMinutes() {
        return minutes_;
    }

    public int getSeconds() {
        return seconds_;
    }

    public int getNanos() {
        return nanos_;
    }

    @Override
    protected Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new zzwk();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004",
                        new Object[] {"hours_", "minutes_", "seconds_", "nanos_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<zzwk> parser = PARSER;
                if (parser == null) {
                    synchronized (zzwk.class) {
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

    public static final class Builder extends zzpf<zzwk, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setHours(int value) {
            copyOnWrite();
            instance.hours_ = value;
            return this;
        }

        public Builder setMinutes(int value) {
            copyOnWrite();
            instance.minutes_ = value;
            return this;
        }

        public Builder setSeconds(int value) {
            copyOnWrite();
            instance.seconds_ = value;
            return this;
        }

        public Builder setNanos(int value) {
            copyOnWrite();
            instance.nanos_ = value;
            return this;
        }
    }
}
