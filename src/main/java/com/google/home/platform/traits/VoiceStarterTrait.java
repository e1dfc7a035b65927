package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class VoiceStarterTrait
    extends zzpn<VoiceStarterTrait, VoiceStarterTrait.Builder> implements VoiceStarterTraitOrBuilder {

    public interface OkGoogleEventOrBuilder
            extends zzqy
    {
    }

    public static final int RESERVED_QUERIES_FIELD_NUMBER = 1;
    public static final zzpl<Trait, VoiceStarterTrait> voiceStarterTrait;
    private static final VoiceStarterTrait DEFAULT_INSTANCE;
    private static volatile zzrf<VoiceStarterTrait> PARSER;
    private zzpz<String> reservedQueries_;

    public static final int VOICE_STARTER_TRAIT_FIELD_NUMBER = 23;

    private VoiceStarterTrait() {
        reservedQueries_ = zzpn.emptyProtobufList();
    }

    @NonNull
    public static com.google.home.platform.traits.VoiceStarterTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation; unknown ordinals throw.
    @Override
    protected final Object dynamicMethod(zzpm method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 2: {
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", new Object[]{"reservedQueries_"});
            }
            case 3: {
                return new VoiceStarterTrait();
            }
            case 4: {
                return new Builder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                zzrf parser = PARSER;
                if (parser == null) {
                    synchronized(VoiceStarterTrait.class) {
                        parser = PARSER;
                        if(parser == null) {
                            parser = new zzpg(VoiceStarterTrait.DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }
        }

        throw null;
    }

    static {
        VoiceStarterTrait defaultInstance = new VoiceStarterTrait();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(VoiceStarterTrait.class, defaultInstance);
        voiceStarterTrait = zzpn.newSingularGeneratedExtension(Trait.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 23, zzsl.MESSAGE, VoiceStarterTrait.class);
    }

    public static final class OkGoogleEvent extends zzpn<OkGoogleEvent, OkGoogleEvent.Builder>
            implements OkGoogleEventOrBuilder {

        public static final class Builder extends zzpf<OkGoogleEvent, Builder>
                implements OkGoogleEventOrBuilder {

            Builder(byte[] marker) {
                this();
            }

            private Builder() {
                super(OkGoogleEvent.DEFAULT_INSTANCE);
            }

            @NonNull
            public final Builder setQuery(@NonNull String value) {
                this.copyOnWrite();
                this.instance.setQueryInternal(value);
                return this;
            }
        }

        public static final int QUERY_FIELD_NUMBER = 1;
        private static final OkGoogleEvent DEFAULT_INSTANCE;
        private static volatile zzrf<OkGoogleEvent> PARSER;
        private String query_;

        private OkGoogleEvent() {
            this.query_ = "";
        }

        @NonNull
        public static com.google.home.platform.traits.VoiceStarterTrait.OkGoogleEvent.Builder newBuilder() {
            return (Builder) OkGoogleEvent.DEFAULT_INSTANCE.createBuilder();
        }

        @NonNull
        public static com.google.home.platform.traits.VoiceStarterTrait.OkGoogleEvent parseFrom(@NonNull byte[] bytes) throws zzqc {
            return zzpn.parseFrom(OkGoogleEvent.DEFAULT_INSTANCE, bytes);
        }

        private void setQuery(@NonNull String value) {
            value.getClass();
            this.query_ = value;
        }

        @NonNull
        public String getQuery() {
            return this.query_;
        }

        // Dispatches on the ordinal of the requested operation; unknown ordinals throw.
        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArg, Object secondArg) {
            switch (method.ordinal()) {
                case 0: {
                    return Byte.valueOf((byte) 1);
                }
                case 2: {
                    return zzpn.newMessageInfo(OkGoogleEvent.DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"query_"});
                }
                case 3: {
                    return new OkGoogleEvent();
                }
                case 4: {
                    return new Builder(null);
                }
                case 5: {
                    return OkGoogleEvent.DEFAULT_INSTANCE;
                }
                case 6: {
                    zzrf parser = OkGoogleEvent.PARSER;
                    if (parser == null) {
                        synchronized(OkGoogleEvent.class) {
                            parser = OkGoogleEvent.PARSER;
                            if(parser == null) {
                                parser = new zzpg(OkGoogleEvent.DEFAULT_INSTANCE);
                                OkGoogleEvent.PARSER = parser;
                            }
                        }
                    }

                    return parser;
                }
            }

            throw null;
        }

        final void setQueryInternal(@NonNull String value) {
            this.setQuery(value);
        }

        static {
            OkGoogleEvent defaultInstance = new OkGoogleEvent();
            DEFAULT_INSTANCE = defaultInstance;
            zzpn.registerDefaultInstance(OkGoogleEvent.class, defaultInstance);
        }
    }

    public static final class Builder extends zzpf<VoiceStarterTrait, Builder>
            implements VoiceStarterTraitOrBuilder {

        Builder(byte[] marker) {
            this();
        }

        private Builder() {
            super(VoiceStarterTrait.DEFAULT_INSTANCE);
        }
    }
}
