package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;

public final class AutomationLifecycleTrait extends zzpn<AutomationLifecycleTrait, AutomationLifecycleTrait.Builder> implements AutomationLifecycleTraitOrBuilder {
    private AutomationLifecycleTrait() {
    }

    public static final class Create extends zzpn<Create, Create.Builder> implements CreateOrBuilder {
        private Create() {
        }

        public static final class Builder extends zzpf<Create, Builder> implements CreateOrBuilder {
            Builder(byte[] marker) {
                this();
            }

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @NonNull
            public Builder setAutomation(@NonNull Automation value) {
                copyOnWrite();
                ((Create) instance).setAutomationInternal(value);

                return this;
            }

            @NonNull
            public Builder setSessionId(@NonNull String value) {
                copyOnWrite();
                ((Create) instance).setSessionIdInternal(value);

                return this;
            }

        }

        public static final int AUTOMATION_FIELD_NUMBER = 2;

        public static final int SESSION_ID_FIELD_NUMBER = 3;

        private Automation automation_;

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                default:
                    throw null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new Create();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO: {
                    final Object objects[] = {"bitField0_", "automation_", "sessionId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0000\u0001\u0002\u0003\u0002\u0000\u0000\u0000\u0002\u1009\u0000\u0003Ȉ", objects);
                }
                case GET_PARSER: {
                    zzrf<Create> thisParser = PARSER;
                    if (thisParser == null) {
                        synchronized (Create.class) {
                            thisParser = PARSER;
                            if (thisParser == null) {
                                thisParser = new zzpg(DEFAULT_INSTANCE);
                                PARSER = thisParser;
                            }
                        }
                    }

                    return thisParser;
                }
            }
        }

        private void setAutomation(@NonNull Automation value) {
            value.getClass();
            automation_ = value;
            bitField0_ |= 0x00000001;
        }

        final void setAutomationInternal(Automation value) {
            setAutomation(value);
        }

        private String sessionId_ = "";

        private void setSessionId(String value) {
            value.getClass();
            sessionId_ = value;
        }

        final void setSessionIdInternal(String value) {
            setSessionId(value);
        }

        private int bitField0_;

        private static final Create DEFAULT_INSTANCE = new Create();

        @NonNull
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        private static volatile zzrf<Create> PARSER;

        static {
            zzpn.registerDefaultInstance(Create.class, DEFAULT_INSTANCE);
        }

    }

    public interface CreateOrBuilder extends zzqy {
    }

    public static final class CreateResponse extends zzpn<CreateResponse, CreateResponse.Builder> implements CreateResponseOrBuilder {
        private CreateResponse() {
        }

        public static final class Builder extends zzpf<CreateResponse, Builder> implements CreateResponseOrBuilder {
            Builder(byte[] marker) {
                this();
            }

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        public static final int AUTOMATION_FIELD_NUMBER = 1;

        private Automation automation_;

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                default:
                    throw null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new CreateResponse();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO: {
                    final Object objects[] = {"bitField0_", "automation_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001ဉ\u0000", objects);
                }
                case GET_PARSER: {
                    zzrf<CreateResponse> thisParser = PARSER;
                    if (thisParser == null) {
                        synchronized (CreateResponse.class) {
                            thisParser = PARSER;
                            if (thisParser == null) {
                                thisParser = new zzpg(DEFAULT_INSTANCE);
                                PARSER = thisParser;
                            }
                        }
                    }

                    return thisParser;
                }
            }
        }

        @NonNull
        public Automation getAutomation() {
            return (automation_ == null ? Automation.getDefaultInstance() : automation_);
        }

        private int bitField0_;

        private static final CreateResponse DEFAULT_INSTANCE = new CreateResponse();

        private static volatile zzrf<CreateResponse> PARSER;

        @NonNull
        public static CreateResponse parseFromBytes(@NonNull byte[] data) throws zzqc {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        static {
            zzpn.registerDefaultInstance(CreateResponse.class, DEFAULT_INSTANCE);
        }

    }

    public interface CreateResponseOrBuilder extends zzqy {
    }

    public static final class Delete extends zzpn<Delete, Delete.Builder> implements DeleteOrBuilder {
        private Delete() {
        }

        public static final class Builder extends zzpf<Delete, Builder> implements DeleteOrBuilder {
            Builder(byte[] marker) {
                this();
            }

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @NonNull
            public Builder setStructureObjectId(@NonNull String value) {
                copyOnWrite();
                ((Delete) instance).setStructureObjectIdInternal(value);

                return this;
            }

            @NonNull
            public Builder setAutomationId(@NonNull String value) {
                copyOnWrite();
                ((Delete) instance).setAutomationIdInternal(value);

                return this;
            }

        }

        public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 2;

        private String structureObjectId_ = "";

        private void setStructureObjectId(String value) {
            value.getClass();
            structureObjectId_ = value;
        }

        final void setStructureObjectIdInternal(String value) {
            setStructureObjectId(value);
        }

        public static final int AUTOMATION_ID_FIELD_NUMBER = 3;

        private String automationId_ = "";

        private void setAutomationId(String value) {
            value.getClass();
            automationId_ = value;
        }

        final void setAutomationIdInternal(String value) {
            setAutomationId(value);
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                default:
                    throw null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new Delete();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO: {
                    final Object objects[] = {"structureObjectId_", "automationId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0000\u0000\u0002\u0003\u0002\u0000\u0000\u0000\u0002Ȉ\u0003Ȉ", objects);
                }
                case GET_PARSER: {
                    zzrf<Delete> thisParser = PARSER;
                    if (thisParser == null) {
                        synchronized (Delete.class) {
                            thisParser = PARSER;
                            if (thisParser == null) {
                                thisParser = new zzpg(DEFAULT_INSTANCE);
                                PARSER = thisParser;
                            }
                        }
                    }

                    return thisParser;
                }
            }
        }

        private static final Delete DEFAULT_INSTANCE = new Delete();

        @NonNull
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        private static volatile zzrf<Delete> PARSER;

        static {
            zzpn.registerDefaultInstance(Delete.class, DEFAULT_INSTANCE);
        }

    }

    public interface DeleteOrBuilder extends zzqy {
    }

    public static final class DeleteResponse extends zzpn<DeleteResponse, DeleteResponse.Builder> implements DeleteResponseOrBuilder {
        private DeleteResponse() {
        }

        public static final class Builder extends zzpf<DeleteResponse, Builder> implements DeleteResponseOrBuilder {
            Builder(byte[] marker) {
                this();
            }

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                default:
                    throw null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new DeleteResponse();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO: {
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
                }
                case GET_PARSER: {
                    zzrf<DeleteResponse> thisParser = PARSER;
                    if (thisParser == null) {
                        synchronized (DeleteResponse.class) {
                            thisParser = PARSER;
                            if (thisParser == null) {
                                thisParser = new zzpg(DEFAULT_INSTANCE);
                                PARSER = thisParser;
                            }
                        }
                    }

                    return thisParser;
                }
            }
        }

        private static final DeleteResponse DEFAULT_INSTANCE = new DeleteResponse();

        private static volatile zzrf<DeleteResponse> PARSER;

        static {
            zzpn.registerDefaultInstance(DeleteResponse.class, DEFAULT_INSTANCE);
        }

    }

    public interface DeleteResponseOrBuilder extends zzqy {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
            default:
                throw null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new AutomationLifecycleTrait();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
            }
            case GET_PARSER: {
                zzrf<AutomationLifecycleTrait> thisParser = PARSER;
                if (thisParser == null) {
                    synchronized (AutomationLifecycleTrait.class) {
                        thisParser = PARSER;
                        if (thisParser == null) {
                            thisParser = new zzpg(DEFAULT_INSTANCE);
                            PARSER = thisParser;
                        }
                    }
                }

                return thisParser;
            }
        }
    }

    private static final AutomationLifecycleTrait DEFAULT_INSTANCE = new AutomationLifecycleTrait();

    private static volatile zzrf<AutomationLifecycleTrait> PARSER;

    public static final class Builder extends zzpf<AutomationLifecycleTrait, Builder> implements AutomationLifecycleTraitOrBuilder {
        Builder(byte[] marker) {
            this();
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    static {
        zzpn.registerDefaultInstance(AutomationLifecycleTrait.class, DEFAULT_INSTANCE);
    }
}
