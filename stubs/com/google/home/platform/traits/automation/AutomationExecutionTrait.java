// Stand-in for the home SDK's AutomationExecutionTrait message (com.google.home.platform.traits.automation), which the first commit lacks and no
// registry serves; written from its callers, in the form of the first commit's messages: the
// encoding and decoding are protobuf-javalite's (field numbers chosen here, but for those the
// SDK's own wire check AutomationGraphValidator names).
package com.google.home.platform.traits.automation;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;
import java.util.List;

public final class AutomationExecutionTrait extends zzpn<AutomationExecutionTrait, AutomationExecutionTrait.Builder> implements AutomationExecutionTraitOrBuilder {
    public static final class ExecuteAutomationCommand extends zzpn<ExecuteAutomationCommand, ExecuteAutomationCommand.Builder> {
        private ExecuteAutomationCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExecuteAutomationCommand();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<ExecuteAutomationCommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (ExecuteAutomationCommand.class) {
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

        public static final class Builder extends zzpf<ExecuteAutomationCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final ExecuteAutomationCommand DEFAULT_INSTANCE;
        private static volatile zzrf<ExecuteAutomationCommand> PARSER;

        static {
            ExecuteAutomationCommand defaultInstance = new ExecuteAutomationCommand();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(ExecuteAutomationCommand.class, defaultInstance);
        }

        public static ExecuteAutomationCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ExecuteAutomationCommand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class ExecuteAutomationCommandResponse extends zzpn<ExecuteAutomationCommandResponse, ExecuteAutomationCommandResponse.Builder> {
        private ExecuteAutomationCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExecuteAutomationCommandResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<ExecuteAutomationCommandResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (ExecuteAutomationCommandResponse.class) {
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

        public static final class Builder extends zzpf<ExecuteAutomationCommandResponse, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final ExecuteAutomationCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<ExecuteAutomationCommandResponse> PARSER;

        static {
            ExecuteAutomationCommandResponse defaultInstance = new ExecuteAutomationCommandResponse();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(ExecuteAutomationCommandResponse.class, defaultInstance);
        }

        public static ExecuteAutomationCommandResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ExecuteAutomationCommandResponse parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class StopAutomationCommand extends zzpn<StopAutomationCommand, StopAutomationCommand.Builder> {
        private StopAutomationCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StopAutomationCommand();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<StopAutomationCommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (StopAutomationCommand.class) {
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

        public static final class Builder extends zzpf<StopAutomationCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final StopAutomationCommand DEFAULT_INSTANCE;
        private static volatile zzrf<StopAutomationCommand> PARSER;

        static {
            StopAutomationCommand defaultInstance = new StopAutomationCommand();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(StopAutomationCommand.class, defaultInstance);
        }

        public static StopAutomationCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static StopAutomationCommand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class StopAutomationCommandResponse extends zzpn<StopAutomationCommandResponse, StopAutomationCommandResponse.Builder> {
        private StopAutomationCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StopAutomationCommandResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<StopAutomationCommandResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (StopAutomationCommandResponse.class) {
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

        public static final class Builder extends zzpf<StopAutomationCommandResponse, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final StopAutomationCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<StopAutomationCommandResponse> PARSER;

        static {
            StopAutomationCommandResponse defaultInstance = new StopAutomationCommandResponse();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(StopAutomationCommandResponse.class, defaultInstance);
        }

        public static StopAutomationCommandResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static StopAutomationCommandResponse parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final int RUNNING_FIELD_NUMBER = 1;
    private boolean running_;
    public boolean getRunning() {
        return running_;
    }
    private void setRunning(boolean value) {
        running_ = value;
    }

    private AutomationExecutionTrait() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AutomationExecutionTrait();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\007", new Object[] {"running_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<AutomationExecutionTrait> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationExecutionTrait.class) {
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

    public static final class Builder extends zzpf<AutomationExecutionTrait, Builder> implements AutomationExecutionTraitOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setRunning(boolean value) {
            copyOnWrite();
            instance.setRunning(value);
            return this;
        }

        public boolean getRunning() {
            return instance.getRunning();
        }

    }

    private static final AutomationExecutionTrait DEFAULT_INSTANCE;
    private static volatile zzrf<AutomationExecutionTrait> PARSER;

    static {
        AutomationExecutionTrait defaultInstance = new AutomationExecutionTrait();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AutomationExecutionTrait.class, defaultInstance);
    }

    public static AutomationExecutionTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AutomationExecutionTrait parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
