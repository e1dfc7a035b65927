package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class TimeTraitEvent extends zzpn<TimeTraitEvent, TimeTraitEvent.Builder> implements TimeTraitEventOrBuilder {
    public static final int DELAYED_EVENT_FIELD_NUMBER = 2;
    private static final TimeTraitEvent DEFAULT_INSTANCE;
    private static volatile zzrf<TimeTraitEvent> PARSER = null;
    public static final int SCHEDULED_EVENT_FIELD_NUMBER = 1;
    public static final int TIME_TRAIT_EVENT_FIELD_NUMBER = 9;
    public static final zzpl<Event, TimeTraitEvent> timeTraitEvent;
    private Object event_;
    private int eventCase_ = 0;

    public enum EventCase {
        @NonNull SCHEDULED_EVENT(1),
        @NonNull DELAYED_EVENT(2),
        @NonNull EVENT_NOT_SET(0);
        
        private final int value;

        private EventCase(int value) {
            this.value = value;
        }

        @NonNull
        public static EventCase forNumber(int value) {
            if (value == 0) {
                return EVENT_NOT_SET;
            }
            if (value == 1) {
                return SCHEDULED_EVENT;
            }
            if (value != 2) {
                return null;
            }
            return DELAYED_EVENT;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static final class Builder extends zzpf<TimeTraitEvent, Builder> implements TimeTraitEventOrBuilder {
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(TimeTraitEvent.DEFAULT_INSTANCE);
        }
    }

    static {
        TimeTraitEvent defaultInstance = new TimeTraitEvent();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(TimeTraitEvent.class, defaultInstance);
        timeTraitEvent = zzpn.newSingularGeneratedExtension(Event.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 9, zzsl.MESSAGE, TimeTraitEvent.class);
    }

    private TimeTraitEvent() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        Class cls = TimeTrait.ScheduledEvent.class;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"event_", "eventCase_", cls, TimeTrait.DelayedEvent.class});
            case 3:
                return new TimeTraitEvent();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<TimeTraitEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (TimeTraitEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    @NonNull
    public static TimeTraitEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
