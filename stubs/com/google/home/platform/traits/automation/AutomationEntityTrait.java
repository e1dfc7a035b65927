// Stand-in for the home SDK's AutomationEntityTrait message (com.google.home.platform.traits.automation), which the first commit lacks and no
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

/**
 * Mirrors the automation entity message and its nested update and delete command messages in
 * protobuf-javalite form, with builders that write through copyOnWrite to private setters. Those
 * setters and the add method store whatever they are given, null included, whereas setters
 * generated by protobuf-javalite throw NullPointerException on a null argument.
 */
public final class AutomationEntityTrait extends zzpn<AutomationEntityTrait, AutomationEntityTrait.Builder> implements AutomationEntityTraitOrBuilder {
    public static final class DeleteAutomationCommand extends zzpn<DeleteAutomationCommand, DeleteAutomationCommand.Builder> {
        private DeleteAutomationCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeleteAutomationCommand();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<DeleteAutomationCommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeleteAutomationCommand.class) {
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

        public static final class Builder extends zzpf<DeleteAutomationCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final DeleteAutomationCommand DEFAULT_INSTANCE;
        private static volatile zzrf<DeleteAutomationCommand> PARSER;

        static {
            DeleteAutomationCommand defaultInstance = new DeleteAutomationCommand();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(DeleteAutomationCommand.class, defaultInstance);
        }

        public static DeleteAutomationCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static DeleteAutomationCommand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class DeleteAutomationCommandResponse extends zzpn<DeleteAutomationCommandResponse, DeleteAutomationCommandResponse.Builder> {
        private DeleteAutomationCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeleteAutomationCommandResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<DeleteAutomationCommandResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeleteAutomationCommandResponse.class) {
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

        public static final class Builder extends zzpf<DeleteAutomationCommandResponse, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final DeleteAutomationCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<DeleteAutomationCommandResponse> PARSER;

        static {
            DeleteAutomationCommandResponse defaultInstance = new DeleteAutomationCommandResponse();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(DeleteAutomationCommandResponse.class, defaultInstance);
        }

        public static DeleteAutomationCommandResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static DeleteAutomationCommandResponse parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class UpdateAutomationCommand extends zzpn<UpdateAutomationCommand, UpdateAutomationCommand.Builder> {
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_ = "";
        public String getName() {
            return name_;
        }
        /**
         * A null name is stored as is, so getName then returns null, where a protobuf-javalite
         * setter throws NullPointerException instead.
         */
        private void setName(String value) {
            name_ = value;
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 2;
        private String description_ = "";
        public String getDescription() {
            return description_;
        }
        private void setDescription(String value) {
            description_ = value;
        }

        public static final int AUTOMATION_GRAPH_FIELD_NUMBER = 3;
        private com.google.home.platform.traits.AutomationGraph automationGraph_;
        public boolean hasAutomationGraph() {
            return automationGraph_ != null;
        }
        public com.google.home.platform.traits.AutomationGraph getAutomationGraph() {
            return automationGraph_ == null ? com.google.home.platform.traits.AutomationGraph.getDefaultInstance() : automationGraph_;
        }
        /**
         * Passing null here only unsets the graph: hasAutomationGraph turns false and
         * getAutomationGraph falls back to the default instance, where protobuf-javalite's
         * generated setter throws NullPointerException.
         */
        private void setAutomationGraph(com.google.home.platform.traits.AutomationGraph value) {
            automationGraph_ = value;
        }

        public static final int ACTIVE_FIELD_NUMBER = 4;
        private boolean active_;
        public boolean getActive() {
            return active_;
        }
        private void setActive(boolean value) {
            active_ = value;
        }

        private UpdateAutomationCommand() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateAutomationCommand();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\004\000\000\001\004\004\000\000\000\001\u0208\002\u0208\003\011\004\007", new Object[] {"name_", "description_", "automationGraph_", "active_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<UpdateAutomationCommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (UpdateAutomationCommand.class) {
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

        public static final class Builder extends zzpf<UpdateAutomationCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setName(String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public String getName() {
                return instance.getName();
            }

            public Builder setDescription(String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public String getDescription() {
                return instance.getDescription();
            }

            public Builder setAutomationGraph(com.google.home.platform.traits.AutomationGraph value) {
                copyOnWrite();
                instance.setAutomationGraph(value);
                return this;
            }

            public com.google.home.platform.traits.AutomationGraph getAutomationGraph() {
                return instance.getAutomationGraph();
            }

            public Builder setAutomationGraph(com.google.home.platform.traits.AutomationGraph.Builder value) {
                copyOnWrite();
                instance.setAutomationGraph(value.build());
                return this;
            }

            public Builder setActive(boolean value) {
                copyOnWrite();
                instance.setActive(value);
                return this;
            }

            public boolean getActive() {
                return instance.getActive();
            }

        }

        private static final UpdateAutomationCommand DEFAULT_INSTANCE;
        private static volatile zzrf<UpdateAutomationCommand> PARSER;

        static {
            UpdateAutomationCommand defaultInstance = new UpdateAutomationCommand();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(UpdateAutomationCommand.class, defaultInstance);
        }

        public static UpdateAutomationCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static UpdateAutomationCommand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class UpdateAutomationCommandResponse extends zzpn<UpdateAutomationCommandResponse, UpdateAutomationCommandResponse.Builder> {
        public static final int AUTOMATION_ENTITY_TRAIT_FIELD_NUMBER = 1;
        private AutomationEntityTrait automationEntityTrait_;
        public AutomationEntityTrait getAutomationEntityTrait() {
            return automationEntityTrait_ == null ? AutomationEntityTrait.getDefaultInstance() : automationEntityTrait_;
        }
        /**
         * A null trait is kept, and the getter then returns AutomationEntityTrait's default
         * instance, unlike protobuf-javalite's generated setter, which throws NullPointerException
         * on null.
         */
        private void setAutomationEntityTrait(AutomationEntityTrait value) {
            automationEntityTrait_ = value;
        }

        private UpdateAutomationCommandResponse() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateAutomationCommandResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\011", new Object[] {"automationEntityTrait_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<UpdateAutomationCommandResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (UpdateAutomationCommandResponse.class) {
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

        public static final class Builder extends zzpf<UpdateAutomationCommandResponse, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setAutomationEntityTrait(AutomationEntityTrait value) {
                copyOnWrite();
                instance.setAutomationEntityTrait(value);
                return this;
            }

            public AutomationEntityTrait getAutomationEntityTrait() {
                return instance.getAutomationEntityTrait();
            }

            public Builder setAutomationEntityTrait(AutomationEntityTrait.Builder value) {
                copyOnWrite();
                instance.setAutomationEntityTrait(value.build());
                return this;
            }

        }

        private static final UpdateAutomationCommandResponse DEFAULT_INSTANCE;
        private static volatile zzrf<UpdateAutomationCommandResponse> PARSER;

        static {
            UpdateAutomationCommandResponse defaultInstance = new UpdateAutomationCommandResponse();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(UpdateAutomationCommandResponse.class, defaultInstance);
        }

        public static UpdateAutomationCommandResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static UpdateAutomationCommandResponse parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final int IQS_AUTOMATION_ID_FIELD_NUMBER = 1;
    private String iqsAutomationId_ = "";
    public String getIqsAutomationId() {
        return iqsAutomationId_;
    }
    /**
     * Null is stored without a check, so later reads and encoding meet a null string;
     * protobuf-javalite's generated setters reject null with NullPointerException.
     */
    private void setIqsAutomationId(String value) {
        iqsAutomationId_ = value;
    }

    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 2;
    private String structureObjectId_ = "";
    public String getStructureObjectId() {
        return structureObjectId_;
    }
    private void setStructureObjectId(String value) {
        structureObjectId_ = value;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    private String name_ = "";
    public String getName() {
        return name_;
    }
    private void setName(String value) {
        name_ = value;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 4;
    private String description_ = "";
    public String getDescription() {
        return description_;
    }
    private void setDescription(String value) {
        description_ = value;
    }

    public static final int AUTOMATION_GRAPH_FIELD_NUMBER = 5;
    private com.google.home.platform.traits.AutomationGraph automationGraph_;
    public boolean hasAutomationGraph() {
        return automationGraph_ != null;
    }
    public com.google.home.platform.traits.AutomationGraph getAutomationGraph() {
        return automationGraph_ == null ? com.google.home.platform.traits.AutomationGraph.getDefaultInstance() : automationGraph_;
    }
    private void setAutomationGraph(com.google.home.platform.traits.AutomationGraph value) {
        automationGraph_ = value;
    }

    public static final int VALID_FIELD_NUMBER = 6;
    private boolean valid_;
    public boolean getValid() {
        return valid_;
    }
    private void setValid(boolean value) {
        valid_ = value;
    }

    public static final int VALIDATION_RESULTS_FIELD_NUMBER = 7;
    private zzpz<com.google.home.platform.traits.ValidationResult> validationResults_ = emptyProtobufList();
    public List<com.google.home.platform.traits.ValidationResult> getValidationResultsList() {
        return validationResults_;
    }
    public com.google.home.platform.traits.ValidationResult getValidationResults(int index) {
        return validationResults_.get(index);
    }
    /**
     * A null element is appended to the list unchecked, where protobuf-javalite's generated add
     * method throws NullPointerException before changing the list.
     */
    private void addValidationResults(com.google.home.platform.traits.ValidationResult value) {
        if (!validationResults_.isModifiable()) {
            validationResults_ = mutableCopy(validationResults_);
        }
        validationResults_.add(value);
    }

    public static final int ACTIVE_FIELD_NUMBER = 8;
    private boolean active_;
    public boolean getActive() {
        return active_;
    }
    private void setActive(boolean value) {
        active_ = value;
    }

    public static final int MANUALLY_EXECUTABLE_FIELD_NUMBER = 9;
    private boolean manuallyExecutable_;
    public boolean getManuallyExecutable() {
        return manuallyExecutable_;
    }
    private void setManuallyExecutable(boolean value) {
        manuallyExecutable_ = value;
    }

    private AutomationEntityTrait() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AutomationEntityTrait();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\011\000\000\001\011\011\000\001\000\001\u0208\002\u0208\003\u0208\004\u0208\005\011\006\007\007\033\010\007\011\007", new Object[] {"iqsAutomationId_", "structureObjectId_", "name_", "description_", "automationGraph_", "valid_", "validationResults_", com.google.home.platform.traits.ValidationResult.class, "active_", "manuallyExecutable_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<AutomationEntityTrait> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationEntityTrait.class) {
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

    public static final class Builder extends zzpf<AutomationEntityTrait, Builder> implements AutomationEntityTraitOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setIqsAutomationId(String value) {
            copyOnWrite();
            instance.setIqsAutomationId(value);
            return this;
        }

        public String getIqsAutomationId() {
            return instance.getIqsAutomationId();
        }

        public Builder setStructureObjectId(String value) {
            copyOnWrite();
            instance.setStructureObjectId(value);
            return this;
        }

        public String getStructureObjectId() {
            return instance.getStructureObjectId();
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public String getName() {
            return instance.getName();
        }

        public Builder setDescription(String value) {
            copyOnWrite();
            instance.setDescription(value);
            return this;
        }

        public String getDescription() {
            return instance.getDescription();
        }

        public Builder setAutomationGraph(com.google.home.platform.traits.AutomationGraph value) {
            copyOnWrite();
            instance.setAutomationGraph(value);
            return this;
        }

        public com.google.home.platform.traits.AutomationGraph getAutomationGraph() {
            return instance.getAutomationGraph();
        }

        public Builder setAutomationGraph(com.google.home.platform.traits.AutomationGraph.Builder value) {
            copyOnWrite();
            instance.setAutomationGraph(value.build());
            return this;
        }

        public Builder setValid(boolean value) {
            copyOnWrite();
            instance.setValid(value);
            return this;
        }

        public boolean getValid() {
            return instance.getValid();
        }

        public Builder addValidationResults(com.google.home.platform.traits.ValidationResult value) {
            copyOnWrite();
            instance.addValidationResults(value);
            return this;
        }

        /**
         * Adds the elements one at a time through the unchecked add method, so any null element
         * lands in the list; protobuf-javalite's generated addAll throws NullPointerException for
         * a null element instead.
         */
        public Builder addAllValidationResults(Iterable<? extends com.google.home.platform.traits.ValidationResult> values) {
            copyOnWrite();
            for (com.google.home.platform.traits.ValidationResult value : values) {
                instance.addValidationResults(value);
            }
            return this;
        }

        public List<com.google.home.platform.traits.ValidationResult> getValidationResultsList() {
            return instance.getValidationResultsList();
        }

        public Builder setActive(boolean value) {
            copyOnWrite();
            instance.setActive(value);
            return this;
        }

        public boolean getActive() {
            return instance.getActive();
        }

        public Builder setManuallyExecutable(boolean value) {
            copyOnWrite();
            instance.setManuallyExecutable(value);
            return this;
        }

        public boolean getManuallyExecutable() {
            return instance.getManuallyExecutable();
        }

    }

    private static final AutomationEntityTrait DEFAULT_INSTANCE;
    private static volatile zzrf<AutomationEntityTrait> PARSER;

    static {
        AutomationEntityTrait defaultInstance = new AutomationEntityTrait();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AutomationEntityTrait.class, defaultInstance);
    }

    public static AutomationEntityTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AutomationEntityTrait parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
