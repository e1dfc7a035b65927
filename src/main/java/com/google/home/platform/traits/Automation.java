package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzmy;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqq;
import com.google.android.gms.internal.home.zzqr;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

import java.util.List;

public final class Automation extends zzpn<Automation, Automation.Builder> implements AutomationOrBuilder {
    public static final int ACTIVE_STATE_FIELD_NUMBER = 7;
    public static final int AUTOMATION_GRAPH_FIELD_NUMBER = 5;
    public static final int AUTOMATION_ID_FIELD_NUMBER = 1;
    public static final int AUTOMATION_OBJECT_ID_FIELD_NUMBER = 14;
    public static final int CLIENT_METADATA_FIELD_NUMBER = 12;
    public static final int CREATE_APPLICATION_ID_FIELD_NUMBER = 11;
    public static final int DESCRIPTION_FIELD_NUMBER = 4;
    public static final int MANUALLY_EXECUTABLE_FIELD_NUMBER = 13;
    public static final int NAME_FIELD_NUMBER = 3;
    private static volatile zzrf<Automation> PARSER = null;
    public static final int RUNNING_STATE_FIELD_NUMBER = 10;
    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 2;
    public static final int VALIDATION_RESULTS_FIELD_NUMBER = 9;
    public static final int VALID_STATE_FIELD_NUMBER = 6;
    private static final Automation DEFAULT_INSTANCE = new Automation();
    private int activeState_ = 0;
    private AutomationGraph automationGraph_;
    private String automationId_ = "";
    private String automationObjectId_ = "";
    private int bitField0_;
    private zzqr<String, zzmy> clientMetadata_ = zzqr.zza();
    private String createApplicationId_ = "";
    private String description_ = "";
    private boolean manuallyExecutable_;
    private String name_ = "";
    private int runningState_ = 0;
    private String structureObjectId_ = "";
    private int validState_ = 0;
    private zzpz<ValidationResult> validationResults_ = zzpn.emptyProtobufList();

    static {
        zzpn.registerDefaultInstance(Automation.class, DEFAULT_INSTANCE);
    }

    private Automation() {
    }

    public enum ActiveState implements zzpr {
        AS_UNSPECIFIED(0),
        AS_ACTIVE(1),
        AS_INACTIVE(2),
        UNRECOGNIZED(-1);
        
        public static final int AS_ACTIVE_VALUE = 1;
        public static final int AS_INACTIVE_VALUE = 2;
        public static final int AS_UNSPECIFIED_VALUE = 0;
        private static final zzps<ActiveState> valueMap = new zzps<ActiveState>() {
            @Override
            public ActiveState findValueByNumber(int number) {
                return ActiveState.forNumber(number);
            }
        };
        private final int number;

        private static final class ActiveStateVerifier implements zzpt {
            static final zzpt verifier = new ActiveStateVerifier();

            private ActiveStateVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return ActiveState.forNumber(number) != null;
            }
        }

        @Override
        @NonNull
        public final String toString() {
            if (this == UNRECOGNIZED) {
                return name();
            }
            return Integer.toString(getNumber());
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @NonNull
        public static ActiveState forNumber(int value) {
            if (value == 0) {
                return AS_UNSPECIFIED;
            }
            if (value == 1) {
                return AS_ACTIVE;
            }
            if (value != 2) {
                return null;
            }
            return AS_INACTIVE;
        }

        public static zzps<ActiveState> internalGetValueMap() {
            return valueMap;
        }

        public static zzpt internalGetVerifier() {
            return ActiveStateVerifier.verifier;
        }

        private ActiveState(int value) {
            this.number = value;
        }
    }

    public enum RunningState implements zzpr {
        RS_UNSPECIFIED(0),
        RS_RUNNING(1),
        RS_NOT_RUNNING(2),
        UNRECOGNIZED(-1);
        
        public static final int RS_NOT_RUNNING_VALUE = 2;
        public static final int RS_RUNNING_VALUE = 1;
        public static final int RS_UNSPECIFIED_VALUE = 0;
        private static final zzps<RunningState> valueMap = new zzps<RunningState>() {
            @Override
            public RunningState findValueByNumber(int number) {
                return RunningState.forNumber(number);
            }
        };
        private final int number;

        private static final class RunningStateVerifier implements zzpt {
            static final zzpt verifier = new RunningStateVerifier();

            private RunningStateVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return RunningState.forNumber(number) != null;
            }
        }

        @Override
        @NonNull
        public final String toString() {
            if (this == UNRECOGNIZED) {
                return name();
            }
            return Integer.toString(getNumber());
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @NonNull
        public static RunningState forNumber(int value) {
            if (value == 0) {
                return RS_UNSPECIFIED;
            }
            if (value == 1) {
                return RS_RUNNING;
            }
            if (value != 2) {
                return null;
            }
            return RS_NOT_RUNNING;
        }

        public static zzps<RunningState> internalGetValueMap() {
            return valueMap;
        }

        public static zzpt internalGetVerifier() {
            return RunningStateVerifier.verifier;
        }

        private RunningState(int value) {
            this.number = value;
        }
    }

    public enum ValidState implements zzpr {
        VS_UNSPECIFIED(0),
        VS_VALID(1),
        VS_INVALID(2),
        UNRECOGNIZED(-1);
        
        public static final int VS_INVALID_VALUE = 2;
        public static final int VS_UNSPECIFIED_VALUE = 0;
        public static final int VS_VALID_VALUE = 1;
        private static final zzps<ValidState> valueMap = new zzps<ValidState>() {
            @Override
            public ValidState findValueByNumber(int number) {
                return ValidState.forNumber(number);
            }
        };
        private final int number;

        private static final class ValidStateVerifier implements zzpt {
            static final zzpt verifier = new ValidStateVerifier();

            private ValidStateVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return ValidState.forNumber(number) != null;
            }
        }

        @Override
        @NonNull
        public final String toString() {
            if (this == UNRECOGNIZED) {
                return name();
            }
            return Integer.toString(getNumber());
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @NonNull
        public static ValidState forNumber(int value) {
            if (value == 0) {
                return VS_UNSPECIFIED;
            }
            if (value == 1) {
                return VS_VALID;
            }
            if (value != 2) {
                return null;
            }
            return VS_INVALID;
        }

        public static zzps<ValidState> internalGetValueMap() {
            return valueMap;
        }

        public static zzpt internalGetVerifier() {
            return ValidStateVerifier.verifier;
        }

        private ValidState(int value) {
            this.number = value;
        }
    }

    private static final class ClientMetadataDefaultEntryHolder {
        static final zzqq<String, zzmy> defaultEntry = zzqq.zza(zzsl.STRING, "", zzsl.BYTES, zzmy.zzb);

        private ClientMetadataDefaultEntryHolder() {
        }
    }

    @NonNull
    public static Automation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @NonNull
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @NonNull
    public static Automation parseFromBytes(@NonNull byte[] data) throws zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends zzpf<Automation, Builder> implements AutomationOrBuilder {
        private Builder() {
            super(Automation.DEFAULT_INSTANCE);
        }

        @NonNull
        public Builder setAutomationId(@NonNull String value) {
            copyOnWrite();
            this.instance.applyAutomationId(value);
            return this;
        }

        @NonNull
        public Builder setStructureObjectId(@NonNull String value) {
            copyOnWrite();
            this.instance.applyStructureObjectId(value);
            return this;
        }

        @NonNull
        public Builder setName(@NonNull String value) {
            copyOnWrite();
            this.instance.applyName(value);
            return this;
        }

        @NonNull
        public Builder setDescription(@NonNull String value) {
            copyOnWrite();
            this.instance.applyDescription(value);
            return this;
        }

        @NonNull
        public Builder setAutomationGraph(@NonNull AutomationGraph automationGraph) {
            copyOnWrite();
            this.instance.applyAutomationGraph(automationGraph);
            return this;
        }

        @NonNull
        public Builder setValidState(@NonNull ValidState value) {
            copyOnWrite();
            this.instance.applyValidState(value);
            return this;
        }

        @NonNull
        public Builder setActiveState(@NonNull ActiveState value) {
            copyOnWrite();
            this.instance.applyActiveState(value);
            return this;
        }

        @NonNull
        public Builder setRunningState(@NonNull RunningState value) {
            copyOnWrite();
            this.instance.applyRunningState(value);
            return this;
        }

        @NonNull
        public Builder setManuallyExecutable(boolean value) {
            copyOnWrite();
            this.instance.applyManuallyExecutable(value);
            return this;
        }

        Builder(byte[] unused) {
            this();
        }
    }

    private void setAutomationId(String value) {
        value.getClass();
        this.automationId_ = value;
    }

    private void setStructureObjectId(String value) {
        value.getClass();
        this.structureObjectId_ = value;
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setDescription(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.description_ = value;
    }

    private void setAutomationGraph(AutomationGraph value) {
        value.getClass();
        this.automationGraph_ = value;
        this.bitField0_ |= 2;
    }

    @NonNull
    public AutomationGraph getAutomationGraph() {
        AutomationGraph automationGraph = this.automationGraph_;
        return automationGraph == null ? AutomationGraph.getDefaultInstance() : automationGraph;
    }

    private void setValidState(ValidState value) {
        this.validState_ = value.getNumber();
    }

    private void setActiveState(ActiveState value) {
        this.activeState_ = value.getNumber();
    }

    @NonNull
    public ActiveState getActiveState() {
        ActiveState result = ActiveState.forNumber(this.activeState_);
        return result == null ? ActiveState.UNRECOGNIZED : result;
    }

    private void setRunningState(RunningState value) {
        this.runningState_ = value.getNumber();
    }

    private void setManuallyExecutable(boolean value) {
        this.manuallyExecutable_ = value;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Automation();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "automationId_", "structureObjectId_", "name_", "description_", "automationGraph_", "validState_", "activeState_", "validationResults_", ValidationResult.class, "runningState_", "createApplicationId_", "clientMetadata_", ClientMetadataDefaultEntryHolder.defaultEntry, "manuallyExecutable_", "automationObjectId_"};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\r\0\u0001\u0001\u000e\r\u0001\u0001\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u1208\0\u0005\u1009\u0001\u0006\f\u0007\f\t\u001b\n\f\u000b\u0208\f2\r\u0007\u000e\u1208\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<Automation> parser = PARSER;
                if (parser == null) {
                    synchronized (Automation.class) {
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
                throw null;
        }
    }

    @NonNull
    public String getAutomationId() {
        return this.automationId_;
    }

    @NonNull
    public String getDescription() {
        return this.description_;
    }

    public boolean isManuallyExecutable() {
        return this.manuallyExecutable_;
    }

    @NonNull
    public String getName() {
        return this.name_;
    }

    @NonNull
    public RunningState getRunningState() {
        RunningState result = RunningState.forNumber(this.runningState_);
        return result == null ? RunningState.UNRECOGNIZED : result;
    }

    @NonNull
    public String getStructureObjectId() {
        return this.structureObjectId_;
    }

    @NonNull
    public ValidState getValidState() {
        ValidState result = ValidState.forNumber(this.validState_);
        return result == null ? ValidState.UNRECOGNIZED : result;
    }

    @NonNull
    public List<ValidationResult> getValidationResultsList() {
        return this.validationResults_;
    }

    final void applyRunningState(RunningState value) {
        setRunningState(value);
    }

    final void applyManuallyExecutable(boolean value) {
        setManuallyExecutable(value);
    }

    final void applyStructureObjectId(String value) {
        setStructureObjectId(value);
    }

    final void applyName(String value) {
        setName(value);
    }

    final void applyAutomationId(String value) {
        setAutomationId(value);
    }

    final void applyDescription(String value) {
        setDescription(value);
    }

    final void applyAutomationGraph(AutomationGraph value) {
        setAutomationGraph(value);
    }

    final void applyValidState(ValidState value) {
        setValidState(value);
    }

    final void applyActiveState(ActiveState value) {
        setActiveState(value);
    }
}
