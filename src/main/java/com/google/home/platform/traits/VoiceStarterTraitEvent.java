package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class VoiceStarterTraitEvent extends
    zzpn<VoiceStarterTraitEvent, VoiceStarterTraitEvent.Builder> implements
    VoiceStarterTraitEventOrBuilder {

    public static final int OK_GOOGLE_EVENT_FIELD_NUMBER = 1;
    public static final zzpl<Event, VoiceStarterTraitEvent> voiceStarterTraitEvent;
    private static final VoiceStarterTraitEvent DEFAULT_INSTANCE;
    private static volatile zzrf<VoiceStarterTraitEvent> PARSER;

    public static final int VOICE_STARTER_TRAIT_EVENT_FIELD_NUMBER = 23;
    private Object event_;
    private int eventCase_;

    private VoiceStarterTraitEvent() {
        this.eventCase_ = 0;
    }

    @NonNull
    public static com.google.home.platform.traits.VoiceStarterTraitEvent getDefaultInstance() {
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
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", new Object[]{"event_", "eventCase_", VoiceStarterTrait.OkGoogleEvent.class});
            }
            case 3: {
                return new VoiceStarterTraitEvent();
            }
            case 4: {
                return new Builder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                zzrf parser = VoiceStarterTraitEvent.PARSER;
                if (parser == null) {
                    synchronized(VoiceStarterTraitEvent.class) {
                        parser = VoiceStarterTraitEvent.PARSER;
                        if(parser == null) {
                            parser = new zzpg(VoiceStarterTraitEvent.DEFAULT_INSTANCE);
                            VoiceStarterTraitEvent.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
        }

        throw null;
    }

    static {
        VoiceStarterTraitEvent defaultInstance = new VoiceStarterTraitEvent();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(VoiceStarterTraitEvent.class, defaultInstance);
        voiceStarterTraitEvent = zzpn.newSingularGeneratedExtension(Event.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 23, zzsl.MESSAGE, VoiceStarterTraitEvent.class);
    }

    public static final class Builder extends zzpf<VoiceStarterTraitEvent, Builder>
        implements VoiceStarterTraitEventOrBuilder {

        Builder(byte[] marker) {
            this();
        }

        private Builder() {
            super(VoiceStarterTraitEvent.DEFAULT_INSTANCE);
        }
    }

    public enum EventCase {
        @NonNull OK_GOOGLE_EVENT(1),
        @NonNull EVENT_NOT_SET(0);

        private final int number;

        EventCase(int number) {
            this.number = number;
        }

        @NonNull
        public static EventCase forNumber(int value) {
            switch (value) {
                case 0: {
                    return EventCase.EVENT_NOT_SET;
                }
                case 1: {
                    return EventCase.OK_GOOGLE_EVENT;
                }
                default: {
                    return null;
                }
            }
        }

        public int getNumber() {
            return this.number;
        }
    }
}
