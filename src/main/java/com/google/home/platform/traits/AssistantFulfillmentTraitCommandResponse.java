package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantFulfillmentTraitCommandResponse extends zzpn<AssistantFulfillmentTraitCommandResponse, AssistantFulfillmentTraitCommandResponse.Builder> implements AssistantFulfillmentTraitCommandResponseOrBuilder {
    public static final int OK_GOOGLE_COMMAND_RESPONSE_FIELD_NUMBER = 1;
    public static final int SAY_TODAYS_WEATHER_COMMAND_RESPONSE_FIELD_NUMBER = 2;
    public static final int SAY_TOMORROWS_WEATHER_COMMAND_RESPONSE_FIELD_NUMBER = 3;
    public static final int QUERY_ALARM_TIME_COMMAND_RESPONSE_FIELD_NUMBER = 4;
    public static final int SAY_TIME_COMMAND_RESPONSE_FIELD_NUMBER = 5;
    public static final int PLAY_CHIME_COMMAND_RESPONSE_FIELD_NUMBER = 6;
    public static final int SAY_JOKE_COMMAND_RESPONSE_FIELD_NUMBER = 7;
    public static final int ADJUST_ASSISTANT_VOLUME_COMMAND_RESPONSE_FIELD_NUMBER = 8;
    public static final int PLAY_MUSIC_COMMAND_RESPONSE_FIELD_NUMBER = 9;
    public static final int PLAY_NEWS_COMMAND_RESPONSE_FIELD_NUMBER = 10;
    public static final int PLAY_RADIO_COMMAND_RESPONSE_FIELD_NUMBER = 11;
    public static final int PLAY_PODCAST_COMMAND_RESPONSE_FIELD_NUMBER = 12;
    public static final int PLAY_SLEEP_SOUNDS_COMMAND_RESPONSE_FIELD_NUMBER = 13;
    public static final int ASSISTANT_FULFILLMENT_TRAIT_COMMAND_RESPONSE_FIELD_NUMBER = 16;
    public static final zzpl<CommandResponse, AssistantFulfillmentTraitCommandResponse> assistantFulfillmentTraitCommandResponse;
    private int responseCase_ = 0;
    private Object response_;
    private static final AssistantFulfillmentTraitCommandResponse DEFAULT_INSTANCE;
    private static volatile zzrf<AssistantFulfillmentTraitCommandResponse> PARSER;

    static {
        AssistantFulfillmentTraitCommandResponse defaultInstance = new AssistantFulfillmentTraitCommandResponse();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(AssistantFulfillmentTraitCommandResponse.class, defaultInstance);
        assistantFulfillmentTraitCommandResponse = zzpn.newSingularGeneratedExtension(CommandResponse.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 16, zzsl.MESSAGE, AssistantFulfillmentTraitCommandResponse.class);
    }

    public enum ResponseCase {
        @NonNull
        OK_GOOGLE_COMMAND_RESPONSE(1),
        @NonNull
        SAY_TODAYS_WEATHER_COMMAND_RESPONSE(2),
        @NonNull
        SAY_TOMORROWS_WEATHER_COMMAND_RESPONSE(3),
        @NonNull
        QUERY_ALARM_TIME_COMMAND_RESPONSE(4),
        @NonNull
        SAY_TIME_COMMAND_RESPONSE(5),
        @NonNull
        PLAY_CHIME_COMMAND_RESPONSE(6),
        @NonNull
        SAY_JOKE_COMMAND_RESPONSE(7),
        @NonNull
        ADJUST_ASSISTANT_VOLUME_COMMAND_RESPONSE(8),
        @NonNull
        PLAY_MUSIC_COMMAND_RESPONSE(9),
        @NonNull
        PLAY_NEWS_COMMAND_RESPONSE(10),
        @NonNull
        PLAY_RADIO_COMMAND_RESPONSE(11),
        @NonNull
        PLAY_PODCAST_COMMAND_RESPONSE(12),
        @NonNull
        PLAY_SLEEP_SOUNDS_COMMAND_RESPONSE(13),
        @NonNull
        RESPONSE_NOT_SET(0);
        
        private final int number;

        public int getNumber() {
            return this.number;
        }

        @NonNull
        public static ResponseCase forNumber(int i) {
            switch (i) {
                case 0:
                    return RESPONSE_NOT_SET;
                case 1:
                    return OK_GOOGLE_COMMAND_RESPONSE;
                case 2:
                    return SAY_TODAYS_WEATHER_COMMAND_RESPONSE;
                case 3:
                    return SAY_TOMORROWS_WEATHER_COMMAND_RESPONSE;
                case 4:
                    return QUERY_ALARM_TIME_COMMAND_RESPONSE;
                case 5:
                    return SAY_TIME_COMMAND_RESPONSE;
                case 6:
                    return PLAY_CHIME_COMMAND_RESPONSE;
                case 7:
                    return SAY_JOKE_COMMAND_RESPONSE;
                case 8:
                    return ADJUST_ASSISTANT_VOLUME_COMMAND_RESPONSE;
                case 9:
                    return PLAY_MUSIC_COMMAND_RESPONSE;
                case 10:
                    return PLAY_NEWS_COMMAND_RESPONSE;
                case 11:
                    return PLAY_RADIO_COMMAND_RESPONSE;
                case 12:
                    return PLAY_PODCAST_COMMAND_RESPONSE;
                case 13:
                    return PLAY_SLEEP_SOUNDS_COMMAND_RESPONSE;
                default:
                    return null;
            }
        }

        ResponseCase(int i) {
            this.number = i;
        }
    }

    private AssistantFulfillmentTraitCommandResponse() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        zzrf<AssistantFulfillmentTraitCommandResponse> parser;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"response_", "responseCase_", AssistantFulfillmentTrait.OkGoogleCommandResponse.class, AssistantFulfillmentTrait.SayTodaysWeatherCommandResponse.class, AssistantFulfillmentTrait.SayTomorrowsWeatherCommandResponse.class, AssistantFulfillmentTrait.QueryAlarmTimeCommandResponse.class, AssistantFulfillmentTrait.SayTimeCommandResponse.class, AssistantFulfillmentTrait.PlayChimeCommandResponse.class, AssistantFulfillmentTrait.SayJokeCommandResponse.class, AssistantFulfillmentTrait.AdjustAssistantVolumeCommandResponse.class, AssistantFulfillmentTrait.PlayMusicCommandResponse.class, AssistantFulfillmentTrait.PlayNewsCommandResponse.class, AssistantFulfillmentTrait.PlayRadioCommandResponse.class, AssistantFulfillmentTrait.PlayPodcastCommandResponse.class, AssistantFulfillmentTrait.PlaySleepSoundsCommandResponse.class};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\r\u0001\u0000\u0001\r\r\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\u0007<\u0000\b<\u0000\t<\u0000\n<\u0000\u000b<\u0000\f<\u0000\r<\u0000", objects);
            case 3:
                return new AssistantFulfillmentTraitCommandResponse();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<AssistantFulfillmentTraitCommandResponse> cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (AssistantFulfillmentTraitCommandResponse.class) {
                    zzrf<AssistantFulfillmentTraitCommandResponse> currentParser = PARSER;
                    parser = currentParser;
                    if (currentParser == null) {
                        zzrf<AssistantFulfillmentTraitCommandResponse> newParser = new zzpg<>(DEFAULT_INSTANCE);
                        PARSER = newParser;
                        return newParser;
                    }
                }
                return parser;
        }
    }

    @NonNull
    public static AssistantFulfillmentTraitCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends zzpf<AssistantFulfillmentTraitCommandResponse, Builder> implements AssistantFulfillmentTraitCommandResponseOrBuilder {
        Builder(byte[] unused) {
            this();
        }

        private Builder() {
            super(AssistantFulfillmentTraitCommandResponse.DEFAULT_INSTANCE);
        }
    }
}
