package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzos;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzpv;
import com.google.android.gms.internal.home.zzpw;
import com.google.android.gms.internal.home.zzpx;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.android.gms.internal.home.zzwi;
import com.google.android.gms.internal.home.zzwk;

import java.util.List;

public final class TimeTrait extends zzpn<TimeTrait, TimeTrait.Builder> implements TimeTraitOrBuilder {
    private int bitField0_;
    private zzwk currentTime_;
    public static final int CURRENT_TIME_FIELD_NUMBER = 1;
    private int dayOfWeek_;
    public static final int DAY_OF_WEEK_FIELD_NUMBER = 5;
    private static final TimeTrait DEFAULT_INSTANCE;
    private boolean missingStructureLocation_;
    public static final int MISSING_STRUCTURE_LOCATION_FIELD_NUMBER = 6;
    private static volatile zzrf<TimeTrait> PARSER = null;
    private SolarTime solarTime_;
    public static final int SOLAR_TIME_FIELD_NUMBER = 4;
    private zzwk sunriseTime_;
    public static final int SUNRISE_TIME_FIELD_NUMBER = 2;
    private zzwk sunsetTime_;
    public static final int SUNSET_TIME_FIELD_NUMBER = 3;
    public static final int TIME_TRAIT_FIELD_NUMBER = 9;
    public static final zzpl<Trait, TimeTrait> timeTrait;

    public static final class Builder extends zzpf<TimeTrait, Builder> implements TimeTraitOrBuilder {
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(TimeTrait.DEFAULT_INSTANCE);
        }
    }

    public static final class DelayedEvent extends zzpn<DelayedEvent, DelayedEvent.Builder> implements DelayedEventOrBuilder {
        private int bitField0_;
        private static final DelayedEvent DEFAULT_INSTANCE;
        public static final int FOR_DURATION_FIELD_NUMBER = 2;
        private static volatile zzrf<DelayedEvent> PARSER;
        private zzos forDuration_;

        public static final class Builder extends zzpf<DelayedEvent, Builder> implements DelayedEventOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(DelayedEvent.DEFAULT_INSTANCE);
            }
        }

        static {
            DelayedEvent delayedEvent = new DelayedEvent();
            DEFAULT_INSTANCE = delayedEvent;
            zzpn.registerDefaultInstance(DelayedEvent.class, delayedEvent);
        }

        private DelayedEvent() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 2:
                    return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u1009\u0000", new Object[]{"bitField0_", "forDuration_"});
                case 3:
                    return new DelayedEvent();
                case 4:
                    return new Builder(null);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    zzrf<DelayedEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (DelayedEvent.class) {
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
    }

    public interface DelayedEventOrBuilder extends zzqy {
    }

    public static final class ScheduledEvent extends zzpn<ScheduledEvent, ScheduledEvent.Builder> implements ScheduledEventOrBuilder {
        private Object at_;
        private int atCase_ = 0;
        public static final int CLOCK_TIME_FIELD_NUMBER = 1;
        public static final int DAYS_OF_WEEK_FIELD_NUMBER = 3;
        private static final zzpw<zzwi> daysOfWeek_converter_ = new zzpw<zzwi>() {
            @Override
            public zzwi convert(int from) {
                zzwi result = zzwi.zza(from);
                return result == null ? zzwi.UNRECOGNIZED : result;
            }
        };
        private zzpv daysOfWeek_ = emptyIntList();
        private static final ScheduledEvent DEFAULT_INSTANCE;
        private static volatile zzrf<ScheduledEvent> PARSER;
        private int daysOfWeekMemoizedSerializedSize;
        public static final int SOLAR_TIME_FIELD_NUMBER = 2;

        public enum AtCase {
            @NonNull CLOCK_TIME(1),
            @NonNull SOLAR_TIME(2),
            @NonNull AT_NOT_SET(0);

            private final int value;

            private AtCase(int value) {
                this.value = value;
            }

            @NonNull
            public static AtCase forNumber(int value) {
                if (value == 0) {
                    return AT_NOT_SET;
                }
                if (value == 1) {
                    return CLOCK_TIME;
                }
                if (value != 2) {
                    return null;
                }
                return SOLAR_TIME;
            }

            public int getNumber() {
                return this.value;
            }
        }

        public static final class Builder extends zzpf<ScheduledEvent, Builder> implements ScheduledEventOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(ScheduledEvent.DEFAULT_INSTANCE);
            }
        }

        static {
            ScheduledEvent scheduledEvent = new ScheduledEvent();
            DEFAULT_INSTANCE = scheduledEvent;
            zzpn.registerDefaultInstance(ScheduledEvent.class, scheduledEvent);
        }

        private ScheduledEvent() {
        }

        @NonNull
        public AtCase getAtCase() {
            return AtCase.forNumber(this.atCase_);
        }

        public zzwk getClockTime() {
            return this.atCase_ == 1 ? (zzwk) this.at_ : zzwk.zzg();
        }

        @NonNull
        public SolarTime getSolarTime() {
            return this.atCase_ == 2 ? (SolarTime) this.at_ : SolarTime.getDefaultInstance();
        }

        @NonNull
        public static ScheduledEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @NonNull
        public List<zzwi> getDaysOfWeekList() {
            return new zzpx(this.daysOfWeek_, daysOfWeek_converter_);
        }

        @NonNull
        public static ScheduledEvent fromBytes(@NonNull byte[] bytes) throws zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            Class cls = zzwk.class;
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 2:
                    return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001<\u0000\u0002<\u0000\u0003,", new Object[]{"at_", "atCase_", cls, SolarTime.class, "daysOfWeek_"});
                case 3:
                    return new ScheduledEvent();
                case 4:
                    return new Builder(null);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    zzrf<ScheduledEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (ScheduledEvent.class) {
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
    }

    public interface ScheduledEventOrBuilder extends zzqy {
    }

    public static final class SolarTime extends zzpn<SolarTime, SolarTime.Builder> implements SolarTimeOrBuilder {
        private int bitField0_;
        private static final SolarTime DEFAULT_INSTANCE;
        public static final int OFFSET_FIELD_NUMBER = 2;
        private static volatile zzrf<SolarTime> PARSER;
        public static final int TYPE_FIELD_NUMBER = 1;
        private zzos offset_;
        private int type_;

        public enum SolarTimeType implements zzpr {
            @NonNull UNKNOWN(0),
            @NonNull SUNRISE(1),
            @NonNull SUNSET(2),
            @NonNull UNRECOGNIZED(-1);
            
            public static final int SUNRISE_VALUE = 1;
            public static final int SUNSET_VALUE = 2;
            public static final int UNKNOWN_VALUE = 0;
            private static final zzps<SolarTimeType> valueMap = new zzps<SolarTimeType>() {
                @Override
                public SolarTimeType findValueByNumber(int number) {
                    return SolarTimeType.forNumber(number);
                }
            };
            private final int value;

            SolarTimeType(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @NonNull
            public static SolarTimeType forNumber(int value) {
                if (value == 0) {
                    return UNKNOWN;
                }
                if (value == 1) {
                    return SUNRISE;
                }
                if (value != 2) {
                    return null;
                }
                return SUNSET;
            }

            public static zzps<SolarTimeType> internalGetValueMap() {
                return valueMap;
            }

            public static zzpt internalGetVerifier() {
                return SolarTimeTypeVerifier.verifier;
            }

            @Override
            @NonNull
            public final String toString() {
                if (this == UNRECOGNIZED) {
                    return name();
                }
                return Integer.toString(getNumber());
            }

            private static final class SolarTimeTypeVerifier implements zzpt {
                static final zzpt verifier = new SolarTimeTypeVerifier();

                private SolarTimeTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return SolarTimeType.forNumber(number) != null;
                }
            }
        }

        public static final class Builder extends zzpf<SolarTime, Builder> implements SolarTimeOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SolarTime.DEFAULT_INSTANCE);
            }
        }

        static {
            SolarTime solarTime = new SolarTime();
            DEFAULT_INSTANCE = solarTime;
            zzpn.registerDefaultInstance(SolarTime.class, solarTime);
        }

        private SolarTime() {
        }

        @NonNull
        public static SolarTime getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @NonNull
        public SolarTimeType getType() {
            SolarTimeType result = SolarTimeType.forNumber(this.type_);
            return result == null ? SolarTimeType.UNRECOGNIZED : result;
        }

        public zzos getOffset() {
            zzos duration = this.offset_;
            return duration == null ? zzos.zze() : duration;
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 2:
                    return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u1009\u0000", new Object[]{"bitField0_", "type_", "offset_"});
                case 3:
                    return new SolarTime();
                case 4:
                    return new Builder(null);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    zzrf<SolarTime> parser = PARSER;
                    if (parser == null) {
                        synchronized (SolarTime.class) {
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
    }

    public interface SolarTimeOrBuilder extends zzqy {
    }

    static {
        TimeTrait defaultInstance = new TimeTrait();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(TimeTrait.class, defaultInstance);
        timeTrait = zzpn.newSingularGeneratedExtension(Trait.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 9, zzsl.MESSAGE, TimeTrait.class);
    }

    private TimeTrait() {
    }

    public zzwk getCurrentTime() {
        zzwk clockTime = this.currentTime_;
        return clockTime == null ? zzwk.zzg() : clockTime;
    }

    public zzwk getSunriseTime() {
        zzwk clockTime = this.sunriseTime_;
        return clockTime == null ? zzwk.zzg() : clockTime;
    }

    public zzwk getSunsetTime() {
        zzwk clockTime = this.sunsetTime_;
        return clockTime == null ? zzwk.zzg() : clockTime;
    }

    @NonNull
    public static TimeTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public zzwi getDayOfWeek() {
        zzwi result = zzwi.zza(this.dayOfWeek_);
        return result == null ? zzwi.UNRECOGNIZED : result;
    }

    @NonNull
    public static TimeTrait fromBytes(@NonNull byte[] bytes) throws zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\f\u0006\u1007\u0004", new Object[]{"bitField0_", "currentTime_", "sunriseTime_", "sunsetTime_", "solarTime_", "dayOfWeek_", "missingStructureLocation_"});
            case 3:
                return new TimeTrait();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<TimeTrait> parser = PARSER;
                if (parser == null) {
                    synchronized (TimeTrait.class) {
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
}
