package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantFulfillmentTraitCommand extends zzpn<AssistantFulfillmentTraitCommand, AssistantFulfillmentTraitCommand.Builder> implements AssistantFulfillmentTraitCommandOrBuilder {
    public static final int OK_GOOGLE_COMMAND_FIELD_NUMBER = 1;
    public static final int SAY_TODAYS_WEATHER_COMMAND_FIELD_NUMBER = 2;
    public static final int SAY_TOMORROWS_WEATHER_COMMAND_FIELD_NUMBER = 3;
    public static final int QUERY_ALARM_TIME_COMMAND_FIELD_NUMBER = 4;
    public static final int SAY_TIME_COMMAND_FIELD_NUMBER = 5;
    public static final int PLAY_CHIME_COMMAND_FIELD_NUMBER = 6;
    public static final int SAY_JOKE_COMMAND_FIELD_NUMBER = 7;
    public static final int ADJUST_ASSISTANT_VOLUME_COMMAND_FIELD_NUMBER = 8;
    public static final int PLAY_MUSIC_COMMAND_FIELD_NUMBER = 9;
    public static final int PLAY_NEWS_COMMAND_FIELD_NUMBER = 10;
    public static final int PLAY_RADIO_COMMAND_FIELD_NUMBER = 11;
    public static final int PLAY_PODCAST_COMMAND_FIELD_NUMBER = 12;
    public static final int PLAY_SLEEP_SOUNDS_COMMAND_FIELD_NUMBER = 13;
    public static final int ASSISTANT_FULFILLMENT_TRAIT_COMMAND_FIELD_NUMBER = 16;
    public static final zzpl<Command, AssistantFulfillmentTraitCommand> assistantFulfillmentTraitCommand;
    private int commandCase_ = 0;
    private Object command_;
    private static final AssistantFulfillmentTraitCommand DEFAULT_INSTANCE;
    private static volatile zzrf<AssistantFulfillmentTraitCommand> PARSER;

    static {
        AssistantFulfillmentTraitCommand defaultInstance = new AssistantFulfillmentTraitCommand();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(AssistantFulfillmentTraitCommand.class, defaultInstance);
        assistantFulfillmentTraitCommand = zzpn.newSingularGeneratedExtension(Command.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 16, zzsl.MESSAGE, AssistantFulfillmentTraitCommand.class);
    }

    public enum CommandCase {
        @NonNull
        OK_GOOGLE_COMMAND(1),
        @NonNull
        SAY_TODAYS_WEATHER_COMMAND(2),
        @NonNull
        SAY_TOMORROWS_WEATHER_COMMAND(3),
        @NonNull
        QUERY_ALARM_TIME_COMMAND(4),
        @NonNull
        SAY_TIME_COMMAND(5),
        @NonNull
        PLAY_CHIME_COMMAND(6),
        @NonNull
        SAY_JOKE_COMMAND(7),
        @NonNull
        ADJUST_ASSISTANT_VOLUME_COMMAND(8),
        @NonNull
        PLAY_MUSIC_COMMAND(9),
        @NonNull
        PLAY_NEWS_COMMAND(10),
        @NonNull
        PLAY_RADIO_COMMAND(11),
        @NonNull
        PLAY_PODCAST_COMMAND(12),
        @NonNull
        PLAY_SLEEP_SOUNDS_COMMAND(13),
        @NonNull
        COMMAND_NOT_SET(0);
        
        private final int number;

        public int getNumber() {
            return this.number;
        }

        @NonNull
        public static CommandCase forNumber(int i) {
            switch(i) {
                case 0:
                    return COMMAND_NOT_SET;
                case 1:
                    return OK_GOOGLE_COMMAND;
                case 2:
                    return SAY_TODAYS_WEATHER_COMMAND;
                case 3:
                    return SAY_TOMORROWS_WEATHER_COMMAND;
                case 4:
                    return QUERY_ALARM_TIME_COMMAND;
                case 5:
                    return SAY_TIME_COMMAND;
                case 6:
                    return PLAY_CHIME_COMMAND;
                case 7:
                    return SAY_JOKE_COMMAND;
                case 8:
                    return ADJUST_ASSISTANT_VOLUME_COMMAND;
                case 9:
                    return PLAY_MUSIC_COMMAND;
                case 10:
                    return PLAY_NEWS_COMMAND;
                case 11:
                    return PLAY_RADIO_COMMAND;
                case 12:
                    return PLAY_PODCAST_COMMAND;
                case 13:
                    return PLAY_SLEEP_SOUNDS_COMMAND;
                default:
                    return null;
            }
        }

        CommandCase(int i) {
            this.number = i;
        }
    }

    private AssistantFulfillmentTraitCommand() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        zzrf<AssistantFulfillmentTraitCommand> parser;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"command_", "commandCase_", AssistantFulfillmentTrait.OkGoogleCommand.class, AssistantFulfillmentTrait.SayTodaysWeatherCommand.class, AssistantFulfillmentTrait.SayTomorrowsWeatherCommand.class, AssistantFulfillmentTrait.QueryAlarmTimeCommand.class, AssistantFulfillmentTrait.SayTimeCommand.class, AssistantFulfillmentTrait.PlayChimeCommand.class, AssistantFulfillmentTrait.SayJokeCommand.class, AssistantFulfillmentTrait.AdjustAssistantVolumeCommand.class, AssistantFulfillmentTrait.PlayMusicCommand.class, AssistantFulfillmentTrait.PlayNewsCommand.class, AssistantFulfillmentTrait.PlayRadioCommand.class, AssistantFulfillmentTrait.PlayPodcastCommand.class, AssistantFulfillmentTrait.PlaySleepSoundsCommand.class};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\r\u0001\u0000\u0001\r\r\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\u0007<\u0000\b<\u0000\t<\u0000\n<\u0000\u000b<\u0000\f<\u0000\r<\u0000", objects);
            case 3:
                return new AssistantFulfillmentTraitCommand();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<AssistantFulfillmentTraitCommand> cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (AssistantFulfillmentTraitCommand.class) {
                    zzrf<AssistantFulfillmentTraitCommand> currentParser = PARSER;
                    parser = currentParser;
                    if (currentParser == null) {
                        zzrf<AssistantFulfillmentTraitCommand> newParser = new zzpg<>(DEFAULT_INSTANCE);
                        PARSER = newParser;
                        return newParser;
                    }
                }
                return parser;
        }
    }

    @NonNull
    public static AssistantFulfillmentTraitCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends zzpf<AssistantFulfillmentTraitCommand, Builder> implements AssistantFulfillmentTraitCommandOrBuilder {
        Builder(byte[] unused) {
            this();
        }

        private Builder() {
            super(AssistantFulfillmentTraitCommand.DEFAULT_INSTANCE);
        }
    }
}
