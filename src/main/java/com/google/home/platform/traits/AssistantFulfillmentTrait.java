package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantFulfillmentTrait extends zzpn<AssistantFulfillmentTrait, AssistantFulfillmentTrait.Builder> implements AssistantFulfillmentTraitOrBuilder {
    public static final int ASSISTANT_FULFILLMENT_TRAIT_FIELD_NUMBER = 16;
    private static final AssistantFulfillmentTrait DEFAULT_INSTANCE;
    public static final zzpl<Trait, AssistantFulfillmentTrait> assistantFulfillmentTrait;
    private static volatile zzrf<AssistantFulfillmentTrait> PARSER;

    private AssistantFulfillmentTrait() {
    }

    public static final class Builder extends zzpf<AssistantFulfillmentTrait, Builder> implements AssistantFulfillmentTraitOrBuilder {
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(AssistantFulfillmentTrait.DEFAULT_INSTANCE);
        }
    }

    public static final class OkGoogleCommand extends zzpn<OkGoogleCommand, OkGoogleCommand.Builder> implements OkGoogleCommandOrBuilder {
        public static final int QUERY_FIELD_NUMBER = 1;
        private static final OkGoogleCommand DEFAULT_INSTANCE;
        private static volatile zzrf<OkGoogleCommand> PARSER;
        private String query_ = "";

        public static final class Builder extends zzpf<OkGoogleCommand, Builder> implements OkGoogleCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(OkGoogleCommand.DEFAULT_INSTANCE);
            }

            @NonNull
            public Builder setQuery(@NonNull String query) {
                copyOnWrite();
                instance.setQuery(query);
                return this;
            }
        }

        static {
            OkGoogleCommand okGoogleCommand = new OkGoogleCommand();
            DEFAULT_INSTANCE = okGoogleCommand;
            zzpn.registerDefaultInstance(OkGoogleCommand.class, okGoogleCommand);
        }

        private OkGoogleCommand() {
        }

        @NonNull
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        @NonNull
        public static OkGoogleCommand parseFrom(@NonNull byte[] data) throws zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void setQueryValue(String query) {
            query.getClass();
            this.query_ = query;
        }

        @NonNull
        public String getQuery() {
            return this.query_;
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<OkGoogleCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (OkGoogleCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new OkGoogleCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"query_"});
        }

        final void setQuery(String query) {
            setQueryValue(query);
        }
    }

    public interface OkGoogleCommandOrBuilder extends zzqy {
    }

    public static final class OkGoogleCommandResponse extends zzpn<OkGoogleCommandResponse, OkGoogleCommandResponse.Builder> implements OkGoogleCommandResponseOrBuilder {
        private static final OkGoogleCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<OkGoogleCommandResponse> PARSER;

        public static final class Builder extends zzpf<OkGoogleCommandResponse, Builder> implements OkGoogleCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(OkGoogleCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            OkGoogleCommandResponse okGoogleCommandResponse = new OkGoogleCommandResponse();
            DEFAULT_INSTANCE = okGoogleCommandResponse;
            zzpn.registerDefaultInstance(OkGoogleCommandResponse.class, okGoogleCommandResponse);
        }

        private OkGoogleCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<OkGoogleCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (OkGoogleCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new OkGoogleCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface OkGoogleCommandResponseOrBuilder extends zzqy {
    }

    public static final class SayTodaysWeatherCommand extends zzpn<SayTodaysWeatherCommand, SayTodaysWeatherCommand.Builder> implements SayTodaysWeatherCommandOrBuilder {
        private static final SayTodaysWeatherCommand DEFAULT_INSTANCE;
        private static volatile zzrf<SayTodaysWeatherCommand> PARSER;

        public static final class Builder extends zzpf<SayTodaysWeatherCommand, Builder> implements SayTodaysWeatherCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTodaysWeatherCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTodaysWeatherCommand sayTodaysWeatherCommand = new SayTodaysWeatherCommand();
            DEFAULT_INSTANCE = sayTodaysWeatherCommand;
            zzpn.registerDefaultInstance(SayTodaysWeatherCommand.class, sayTodaysWeatherCommand);
        }

        private SayTodaysWeatherCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTodaysWeatherCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTodaysWeatherCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTodaysWeatherCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTodaysWeatherCommandOrBuilder extends zzqy {
    }

    public static final class SayTodaysWeatherCommandResponse extends zzpn<SayTodaysWeatherCommandResponse, SayTodaysWeatherCommandResponse.Builder> implements SayTodaysWeatherCommandResponseOrBuilder {
        private static final SayTodaysWeatherCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<SayTodaysWeatherCommandResponse> PARSER;

        public static final class Builder extends zzpf<SayTodaysWeatherCommandResponse, Builder> implements SayTodaysWeatherCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTodaysWeatherCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTodaysWeatherCommandResponse sayTodaysWeatherCommandResponse = new SayTodaysWeatherCommandResponse();
            DEFAULT_INSTANCE = sayTodaysWeatherCommandResponse;
            zzpn.registerDefaultInstance(SayTodaysWeatherCommandResponse.class, sayTodaysWeatherCommandResponse);
        }

        private SayTodaysWeatherCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTodaysWeatherCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTodaysWeatherCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTodaysWeatherCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTodaysWeatherCommandResponseOrBuilder extends zzqy {
    }

    public static final class SayTomorrowsWeatherCommand extends zzpn<SayTomorrowsWeatherCommand, SayTomorrowsWeatherCommand.Builder> implements SayTomorrowsWeatherCommandOrBuilder {
        private static final SayTomorrowsWeatherCommand DEFAULT_INSTANCE;
        private static volatile zzrf<SayTomorrowsWeatherCommand> PARSER;

        public static final class Builder extends zzpf<SayTomorrowsWeatherCommand, Builder> implements SayTomorrowsWeatherCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTomorrowsWeatherCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTomorrowsWeatherCommand sayTomorrowsWeatherCommand = new SayTomorrowsWeatherCommand();
            DEFAULT_INSTANCE = sayTomorrowsWeatherCommand;
            zzpn.registerDefaultInstance(SayTomorrowsWeatherCommand.class, sayTomorrowsWeatherCommand);
        }

        private SayTomorrowsWeatherCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTomorrowsWeatherCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTomorrowsWeatherCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTomorrowsWeatherCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTomorrowsWeatherCommandOrBuilder extends zzqy {
    }

    public static final class SayTomorrowsWeatherCommandResponse extends zzpn<SayTomorrowsWeatherCommandResponse, SayTomorrowsWeatherCommandResponse.Builder> implements SayTomorrowsWeatherCommandResponseOrBuilder {
        private static final SayTomorrowsWeatherCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<SayTomorrowsWeatherCommandResponse> PARSER;

        public static final class Builder extends zzpf<SayTomorrowsWeatherCommandResponse, Builder> implements SayTomorrowsWeatherCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTomorrowsWeatherCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTomorrowsWeatherCommandResponse sayTomorrowsWeatherCommandResponse = new SayTomorrowsWeatherCommandResponse();
            DEFAULT_INSTANCE = sayTomorrowsWeatherCommandResponse;
            zzpn.registerDefaultInstance(SayTomorrowsWeatherCommandResponse.class, sayTomorrowsWeatherCommandResponse);
        }

        private SayTomorrowsWeatherCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTomorrowsWeatherCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTomorrowsWeatherCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTomorrowsWeatherCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTomorrowsWeatherCommandResponseOrBuilder extends zzqy {
    }

    public static final class QueryAlarmTimeCommand extends zzpn<QueryAlarmTimeCommand, QueryAlarmTimeCommand.Builder> implements QueryAlarmTimeCommandOrBuilder {
        private static final QueryAlarmTimeCommand DEFAULT_INSTANCE;
        private static volatile zzrf<QueryAlarmTimeCommand> PARSER;

        public static final class Builder extends zzpf<QueryAlarmTimeCommand, Builder> implements QueryAlarmTimeCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(QueryAlarmTimeCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            QueryAlarmTimeCommand queryAlarmTimeCommand = new QueryAlarmTimeCommand();
            DEFAULT_INSTANCE = queryAlarmTimeCommand;
            zzpn.registerDefaultInstance(QueryAlarmTimeCommand.class, queryAlarmTimeCommand);
        }

        private QueryAlarmTimeCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<QueryAlarmTimeCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (QueryAlarmTimeCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new QueryAlarmTimeCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface QueryAlarmTimeCommandOrBuilder extends zzqy {
    }

    public static final class QueryAlarmTimeCommandResponse extends zzpn<QueryAlarmTimeCommandResponse, QueryAlarmTimeCommandResponse.Builder> implements QueryAlarmTimeCommandResponseOrBuilder {
        private static final QueryAlarmTimeCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<QueryAlarmTimeCommandResponse> PARSER;

        public static final class Builder extends zzpf<QueryAlarmTimeCommandResponse, Builder> implements QueryAlarmTimeCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(QueryAlarmTimeCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            QueryAlarmTimeCommandResponse queryAlarmTimeCommandResponse = new QueryAlarmTimeCommandResponse();
            DEFAULT_INSTANCE = queryAlarmTimeCommandResponse;
            zzpn.registerDefaultInstance(QueryAlarmTimeCommandResponse.class, queryAlarmTimeCommandResponse);
        }

        private QueryAlarmTimeCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<QueryAlarmTimeCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (QueryAlarmTimeCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new QueryAlarmTimeCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface QueryAlarmTimeCommandResponseOrBuilder extends zzqy {
    }

    public static final class SayTimeCommand extends zzpn<SayTimeCommand, SayTimeCommand.Builder> implements SayTimeCommandOrBuilder {
        private static final SayTimeCommand DEFAULT_INSTANCE;
        private static volatile zzrf<SayTimeCommand> PARSER;

        public static final class Builder extends zzpf<SayTimeCommand, Builder> implements SayTimeCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTimeCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTimeCommand sayTimeCommand = new SayTimeCommand();
            DEFAULT_INSTANCE = sayTimeCommand;
            zzpn.registerDefaultInstance(SayTimeCommand.class, sayTimeCommand);
        }

        private SayTimeCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTimeCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTimeCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTimeCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTimeCommandOrBuilder extends zzqy {
    }

    public static final class SayTimeCommandResponse extends zzpn<SayTimeCommandResponse, SayTimeCommandResponse.Builder> implements SayTimeCommandResponseOrBuilder {
        private static final SayTimeCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<SayTimeCommandResponse> PARSER;

        public static final class Builder extends zzpf<SayTimeCommandResponse, Builder> implements SayTimeCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayTimeCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            SayTimeCommandResponse sayTimeCommandResponse = new SayTimeCommandResponse();
            DEFAULT_INSTANCE = sayTimeCommandResponse;
            zzpn.registerDefaultInstance(SayTimeCommandResponse.class, sayTimeCommandResponse);
        }

        private SayTimeCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayTimeCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayTimeCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayTimeCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayTimeCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlayChimeCommand extends zzpn<PlayChimeCommand, PlayChimeCommand.Builder> implements PlayChimeCommandOrBuilder {
        private static final PlayChimeCommand DEFAULT_INSTANCE;
        private static volatile zzrf<PlayChimeCommand> PARSER;

        public static final class Builder extends zzpf<PlayChimeCommand, Builder> implements PlayChimeCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayChimeCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayChimeCommand playChimeCommand = new PlayChimeCommand();
            DEFAULT_INSTANCE = playChimeCommand;
            zzpn.registerDefaultInstance(PlayChimeCommand.class, playChimeCommand);
        }

        private PlayChimeCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayChimeCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayChimeCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayChimeCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayChimeCommandOrBuilder extends zzqy {
    }

    public static final class PlayChimeCommandResponse extends zzpn<PlayChimeCommandResponse, PlayChimeCommandResponse.Builder> implements PlayChimeCommandResponseOrBuilder {
        private static final PlayChimeCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlayChimeCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlayChimeCommandResponse, Builder> implements PlayChimeCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayChimeCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayChimeCommandResponse playChimeCommandResponse = new PlayChimeCommandResponse();
            DEFAULT_INSTANCE = playChimeCommandResponse;
            zzpn.registerDefaultInstance(PlayChimeCommandResponse.class, playChimeCommandResponse);
        }

        private PlayChimeCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayChimeCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayChimeCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayChimeCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayChimeCommandResponseOrBuilder extends zzqy {
    }

    public static final class SayJokeCommand extends zzpn<SayJokeCommand, SayJokeCommand.Builder> implements SayJokeCommandOrBuilder {
        private static final SayJokeCommand DEFAULT_INSTANCE;
        private static volatile zzrf<SayJokeCommand> PARSER;

        public static final class Builder extends zzpf<SayJokeCommand, Builder> implements SayJokeCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayJokeCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            SayJokeCommand sayJokeCommand = new SayJokeCommand();
            DEFAULT_INSTANCE = sayJokeCommand;
            zzpn.registerDefaultInstance(SayJokeCommand.class, sayJokeCommand);
        }

        private SayJokeCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayJokeCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayJokeCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayJokeCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayJokeCommandOrBuilder extends zzqy {
    }

    public static final class SayJokeCommandResponse extends zzpn<SayJokeCommandResponse, SayJokeCommandResponse.Builder> implements SayJokeCommandResponseOrBuilder {
        private static final SayJokeCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<SayJokeCommandResponse> PARSER;

        public static final class Builder extends zzpf<SayJokeCommandResponse, Builder> implements SayJokeCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(SayJokeCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            SayJokeCommandResponse sayJokeCommandResponse = new SayJokeCommandResponse();
            DEFAULT_INSTANCE = sayJokeCommandResponse;
            zzpn.registerDefaultInstance(SayJokeCommandResponse.class, sayJokeCommandResponse);
        }

        private SayJokeCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<SayJokeCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (SayJokeCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new SayJokeCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface SayJokeCommandResponseOrBuilder extends zzqy {
    }

    public static final class AdjustAssistantVolumeCommand extends zzpn<AdjustAssistantVolumeCommand, AdjustAssistantVolumeCommand.Builder> implements AdjustAssistantVolumeCommandOrBuilder {
        private static final AdjustAssistantVolumeCommand DEFAULT_INSTANCE;
        public static final int PERCENTAGE_FIELD_NUMBER = 1;
        private static volatile zzrf<AdjustAssistantVolumeCommand> PARSER;
        private int percentage_;

        public static final class Builder extends zzpf<AdjustAssistantVolumeCommand, Builder> implements AdjustAssistantVolumeCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(AdjustAssistantVolumeCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            AdjustAssistantVolumeCommand adjustAssistantVolumeCommand = new AdjustAssistantVolumeCommand();
            DEFAULT_INSTANCE = adjustAssistantVolumeCommand;
            zzpn.registerDefaultInstance(AdjustAssistantVolumeCommand.class, adjustAssistantVolumeCommand);
        }

        private AdjustAssistantVolumeCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<AdjustAssistantVolumeCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (AdjustAssistantVolumeCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new AdjustAssistantVolumeCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0004", new Object[]{"percentage_"});
        }
    }

    public interface AdjustAssistantVolumeCommandOrBuilder extends zzqy {
    }

    public static final class AdjustAssistantVolumeCommandResponse extends zzpn<AdjustAssistantVolumeCommandResponse, AdjustAssistantVolumeCommandResponse.Builder> implements AdjustAssistantVolumeCommandResponseOrBuilder {
        private static final AdjustAssistantVolumeCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<AdjustAssistantVolumeCommandResponse> PARSER;

        public static final class Builder extends zzpf<AdjustAssistantVolumeCommandResponse, Builder> implements AdjustAssistantVolumeCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(AdjustAssistantVolumeCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            AdjustAssistantVolumeCommandResponse adjustAssistantVolumeCommandResponse = new AdjustAssistantVolumeCommandResponse();
            DEFAULT_INSTANCE = adjustAssistantVolumeCommandResponse;
            zzpn.registerDefaultInstance(AdjustAssistantVolumeCommandResponse.class, adjustAssistantVolumeCommandResponse);
        }

        private AdjustAssistantVolumeCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<AdjustAssistantVolumeCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (AdjustAssistantVolumeCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new AdjustAssistantVolumeCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface AdjustAssistantVolumeCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlayMusicCommand extends zzpn<PlayMusicCommand, PlayMusicCommand.Builder> implements PlayMusicCommandOrBuilder {
        private static final PlayMusicCommand DEFAULT_INSTANCE;
        public static final int MUSIC_NAME_FIELD_NUMBER = 1;
        private static volatile zzrf<PlayMusicCommand> PARSER;
        private String musicName_ = "";

        public static final class Builder extends zzpf<PlayMusicCommand, Builder> implements PlayMusicCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayMusicCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayMusicCommand playMusicCommand = new PlayMusicCommand();
            DEFAULT_INSTANCE = playMusicCommand;
            zzpn.registerDefaultInstance(PlayMusicCommand.class, playMusicCommand);
        }

        private PlayMusicCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayMusicCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayMusicCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayMusicCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"musicName_"});
        }
    }

    public interface PlayMusicCommandOrBuilder extends zzqy {
    }

    public static final class PlayMusicCommandResponse extends zzpn<PlayMusicCommandResponse, PlayMusicCommandResponse.Builder> implements PlayMusicCommandResponseOrBuilder {
        private static final PlayMusicCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlayMusicCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlayMusicCommandResponse, Builder> implements PlayMusicCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayMusicCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayMusicCommandResponse playMusicCommandResponse = new PlayMusicCommandResponse();
            DEFAULT_INSTANCE = playMusicCommandResponse;
            zzpn.registerDefaultInstance(PlayMusicCommandResponse.class, playMusicCommandResponse);
        }

        private PlayMusicCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayMusicCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayMusicCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayMusicCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayMusicCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlayNewsCommand extends zzpn<PlayNewsCommand, PlayNewsCommand.Builder> implements PlayNewsCommandOrBuilder {
        private static final PlayNewsCommand DEFAULT_INSTANCE;
        private static volatile zzrf<PlayNewsCommand> PARSER;

        public static final class Builder extends zzpf<PlayNewsCommand, Builder> implements PlayNewsCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayNewsCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayNewsCommand playNewsCommand = new PlayNewsCommand();
            DEFAULT_INSTANCE = playNewsCommand;
            zzpn.registerDefaultInstance(PlayNewsCommand.class, playNewsCommand);
        }

        private PlayNewsCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayNewsCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayNewsCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayNewsCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayNewsCommandOrBuilder extends zzqy {
    }

    public static final class PlayNewsCommandResponse extends zzpn<PlayNewsCommandResponse, PlayNewsCommandResponse.Builder> implements PlayNewsCommandResponseOrBuilder {
        private static final PlayNewsCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlayNewsCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlayNewsCommandResponse, Builder> implements PlayNewsCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayNewsCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayNewsCommandResponse playNewsCommandResponse = new PlayNewsCommandResponse();
            DEFAULT_INSTANCE = playNewsCommandResponse;
            zzpn.registerDefaultInstance(PlayNewsCommandResponse.class, playNewsCommandResponse);
        }

        private PlayNewsCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayNewsCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayNewsCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayNewsCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayNewsCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlayRadioCommand extends zzpn<PlayRadioCommand, PlayRadioCommand.Builder> implements PlayRadioCommandOrBuilder {
        private static final PlayRadioCommand DEFAULT_INSTANCE;
        private static volatile zzrf<PlayRadioCommand> PARSER;
        public static final int RADIO_NAME_FIELD_NUMBER = 1;
        private String radioName_ = "";

        public static final class Builder extends zzpf<PlayRadioCommand, Builder> implements PlayRadioCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayRadioCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayRadioCommand playRadioCommand = new PlayRadioCommand();
            DEFAULT_INSTANCE = playRadioCommand;
            zzpn.registerDefaultInstance(PlayRadioCommand.class, playRadioCommand);
        }

        private PlayRadioCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayRadioCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayRadioCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayRadioCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"radioName_"});
        }
    }

    public interface PlayRadioCommandOrBuilder extends zzqy {
    }

    public static final class PlayRadioCommandResponse extends zzpn<PlayRadioCommandResponse, PlayRadioCommandResponse.Builder> implements PlayRadioCommandResponseOrBuilder {
        private static final PlayRadioCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlayRadioCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlayRadioCommandResponse, Builder> implements PlayRadioCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayRadioCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayRadioCommandResponse playRadioCommandResponse = new PlayRadioCommandResponse();
            DEFAULT_INSTANCE = playRadioCommandResponse;
            zzpn.registerDefaultInstance(PlayRadioCommandResponse.class, playRadioCommandResponse);
        }

        private PlayRadioCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayRadioCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayRadioCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayRadioCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayRadioCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlayPodcastCommand extends zzpn<PlayPodcastCommand, PlayPodcastCommand.Builder> implements PlayPodcastCommandOrBuilder {
        private static final PlayPodcastCommand DEFAULT_INSTANCE;
        private static volatile zzrf<PlayPodcastCommand> PARSER;
        public static final int PODCAST_NAME_FIELD_NUMBER = 1;
        private String podcastName_ = "";

        public static final class Builder extends zzpf<PlayPodcastCommand, Builder> implements PlayPodcastCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayPodcastCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayPodcastCommand playPodcastCommand = new PlayPodcastCommand();
            DEFAULT_INSTANCE = playPodcastCommand;
            zzpn.registerDefaultInstance(PlayPodcastCommand.class, playPodcastCommand);
        }

        private PlayPodcastCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayPodcastCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayPodcastCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayPodcastCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"podcastName_"});
        }
    }

    public interface PlayPodcastCommandOrBuilder extends zzqy {
    }

    public static final class PlayPodcastCommandResponse extends zzpn<PlayPodcastCommandResponse, PlayPodcastCommandResponse.Builder> implements PlayPodcastCommandResponseOrBuilder {
        private static final PlayPodcastCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlayPodcastCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlayPodcastCommandResponse, Builder> implements PlayPodcastCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlayPodcastCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlayPodcastCommandResponse playPodcastCommandResponse = new PlayPodcastCommandResponse();
            DEFAULT_INSTANCE = playPodcastCommandResponse;
            zzpn.registerDefaultInstance(PlayPodcastCommandResponse.class, playPodcastCommandResponse);
        }

        private PlayPodcastCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlayPodcastCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlayPodcastCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlayPodcastCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlayPodcastCommandResponseOrBuilder extends zzqy {
    }

    public static final class PlaySleepSoundsCommand extends zzpn<PlaySleepSoundsCommand, PlaySleepSoundsCommand.Builder> implements PlaySleepSoundsCommandOrBuilder {
        private static final PlaySleepSoundsCommand DEFAULT_INSTANCE;
        private static volatile zzrf<PlaySleepSoundsCommand> PARSER;
        public static final int SLEEP_SOUND_FIELD_NUMBER = 1;
        private int sleepSound_;

        public static final class Builder extends zzpf<PlaySleepSoundsCommand, Builder> implements PlaySleepSoundsCommandOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlaySleepSoundsCommand.DEFAULT_INSTANCE);
            }
        }

        static {
            PlaySleepSoundsCommand playSleepSoundsCommand = new PlaySleepSoundsCommand();
            DEFAULT_INSTANCE = playSleepSoundsCommand;
            zzpn.registerDefaultInstance(PlaySleepSoundsCommand.class, playSleepSoundsCommand);
        }

        private PlaySleepSoundsCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlaySleepSoundsCommand> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlaySleepSoundsCommand.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlaySleepSoundsCommand();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", new Object[]{"sleepSound_"});
        }
    }

    public interface PlaySleepSoundsCommandOrBuilder extends zzqy {
    }

    public static final class PlaySleepSoundsCommandResponse extends zzpn<PlaySleepSoundsCommandResponse, PlaySleepSoundsCommandResponse.Builder> implements PlaySleepSoundsCommandResponseOrBuilder {
        private static final PlaySleepSoundsCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<PlaySleepSoundsCommandResponse> PARSER;

        public static final class Builder extends zzpf<PlaySleepSoundsCommandResponse, Builder> implements PlaySleepSoundsCommandResponseOrBuilder {
            Builder(byte[] ignored) {
                this();
            }

            private Builder() {
                super(PlaySleepSoundsCommandResponse.DEFAULT_INSTANCE);
            }
        }

        static {
            PlaySleepSoundsCommandResponse playSleepSoundsCommandResponse = new PlaySleepSoundsCommandResponse();
            DEFAULT_INSTANCE = playSleepSoundsCommandResponse;
            zzpn.registerDefaultInstance(PlaySleepSoundsCommandResponse.class, playSleepSoundsCommandResponse);
        }

        private PlaySleepSoundsCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                zzrf<PlaySleepSoundsCommandResponse> parser = PARSER;
                                if (parser == null) {
                                    synchronized (PlaySleepSoundsCommandResponse.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new zzpg<>(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder(null);
                }
                return new PlaySleepSoundsCommandResponse();
            }
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
        }
    }

    public interface PlaySleepSoundsCommandResponseOrBuilder extends zzqy {
    }

    public enum SleepSound implements zzpr {
        @NonNull UNKNOWN(0),
        @NonNull OCEAN(1),
        @NonNull NATURE(2),
        @NonNull THUNDERSTORM(3),
        @NonNull SLEEP(4),
        @NonNull MEDITATION(5),
        @NonNull BABBLING_BROOK(6),
        @NonNull COUNTRY_NIGHT(7),
        @NonNull FIREPLACE(8),
        @NonNull FOREST(9),
        @NonNull RAIN(10),
        @NonNull RIVER(11),
        @NonNull WHITE_NOISE(12),
        @NonNull BABY_SHUSHER(13),
        @NonNull HAUNT_MY_HOUSE(14),
        @NonNull MINDFULNESS(15),
        @NonNull FAN(16),
        @NonNull OUTDOORS(17),
        @NonNull RUNNING_WATER(18),
        @NonNull WATER(19),
        @NonNull UNRECOGNIZED(-1);

        public static final int BABBLING_BROOK_VALUE = 6;
        public static final int BABY_SHUSHER_VALUE = 13;
        public static final int COUNTRY_NIGHT_VALUE = 7;
        public static final int FAN_VALUE = 16;
        public static final int FIREPLACE_VALUE = 8;
        public static final int FOREST_VALUE = 9;
        public static final int HAUNT_MY_HOUSE_VALUE = 14;
        public static final int MEDITATION_VALUE = 5;
        public static final int MINDFULNESS_VALUE = 15;
        public static final int NATURE_VALUE = 2;
        public static final int OCEAN_VALUE = 1;
        public static final int OUTDOORS_VALUE = 17;
        public static final int RAIN_VALUE = 10;
        public static final int RIVER_VALUE = 11;
        public static final int RUNNING_WATER_VALUE = 18;
        public static final int SLEEP_VALUE = 4;
        public static final int THUNDERSTORM_VALUE = 3;
        public static final int UNKNOWN_VALUE = 0;
        public static final int WATER_VALUE = 19;
        public static final int WHITE_NOISE_VALUE = 12;
        private static final zzps<SleepSound> valueMap = new zzps<SleepSound>() {
            @Override
            public SleepSound findValueByNumber(int i) {
                return SleepSound.forNumber(i);
            }
        };
        private final int number;

        private static final class SleepSoundVerifier implements zzpt {
            static final zzpt INSTANCE = new SleepSoundVerifier();

            private SleepSoundVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return SleepSound.forNumber(i) != null;
            }
        }

        private SleepSound(int i) {
            this.number = i;
        }

        @NonNull
        public static SleepSound forNumber(int i) {
            switch (i) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return OCEAN;
                case 2:
                    return NATURE;
                case 3:
                    return THUNDERSTORM;
                case 4:
                    return SLEEP;
                case 5:
                    return MEDITATION;
                case 6:
                    return BABBLING_BROOK;
                case 7:
                    return COUNTRY_NIGHT;
                case 8:
                    return FIREPLACE;
                case 9:
                    return FOREST;
                case 10:
                    return RAIN;
                case 11:
                    return RIVER;
                case 12:
                    return WHITE_NOISE;
                case 13:
                    return BABY_SHUSHER;
                case 14:
                    return HAUNT_MY_HOUSE;
                case 15:
                    return MINDFULNESS;
                case 16:
                    return FAN;
                case 17:
                    return OUTDOORS;
                case 18:
                    return RUNNING_WATER;
                case 19:
                    return WATER;
                default:
                    return null;
            }
        }

        public static zzps<SleepSound> internalGetValueMap() {
            return valueMap;
        }

        public static zzpt internalGetVerifier() {
            return SleepSoundVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Override
        @NonNull
        public final String toString() {
            if (this == UNRECOGNIZED) {
                return name();
            }
            return Integer.toString(getNumber());
        }
    }
    static {
        AssistantFulfillmentTrait instance = new AssistantFulfillmentTrait();
        DEFAULT_INSTANCE = instance;
        zzpn.registerDefaultInstance(AssistantFulfillmentTrait.class, instance);
        assistantFulfillmentTrait = zzpn.newSingularGeneratedExtension(Trait.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 16, zzsl.MESSAGE, AssistantFulfillmentTrait.class);
    }

    @NonNull
    public static AssistantFulfillmentTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested message operation (initialization flag, message info, new instance, builder, default instance, parser).
    @Override
    protected final Object dynamicMethod(zzpm method, Object firstArgument, Object secondArgument) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        if (ordinal == 6) {
                            zzrf<AssistantFulfillmentTrait> parser = PARSER;
                            if (parser == null) {
                                synchronized (AssistantFulfillmentTrait.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new zzpg<>(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new Builder(null);
            }
            return new AssistantFulfillmentTrait();
        }
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
    }
}
