// Stand-in for the home SDK's MissingRequiredParameters message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers, in the form of the first commit's messages: the
// encoding and decoding are protobuf-javalite's (field numbers chosen here, but for those the
// SDK's own wire check AutomationGraphValidator names).
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;
import java.util.List;

/**
 * The stub's own setters accept null without any check, so a getter can then return null; messages
 * that protobuf-javalite generates reject a null value with a NullPointerException.
 */
public final class MissingRequiredParameters extends zzpn<MissingRequiredParameters, MissingRequiredParameters.Builder> {
    private int behaviorTypeCase_ = 0;
    private Object behaviorType_;

    public enum BehaviorTypeCase {
        TRAIT_ID(2),
        COMMAND_ID(3),
        EVENT_ID(4),
        BEHAVIORTYPE_NOT_SET(0);

        private final int value;

        BehaviorTypeCase(int value) {
            this.value = value;
        }

        public int getNumber() {
            return value;
        }

        public static BehaviorTypeCase forNumber(int value) {
            switch (value) {
                case 2: return TRAIT_ID;
                case 3: return COMMAND_ID;
                case 4: return EVENT_ID;
                case 0: return BEHAVIORTYPE_NOT_SET;
                default: return null;
            }
        }
    }

    public BehaviorTypeCase getBehaviorTypeCase() {
        return BehaviorTypeCase.forNumber(behaviorTypeCase_);
    }

    public static final int PARAMETER_NAMES_FIELD_NUMBER = 1;
    private zzpz<String> parameterNames_ = emptyProtobufList();
    public List<String> getParameterNamesList() {
        return parameterNames_;
    }
    public String getParameterNames(int index) {
        return parameterNames_.get(index);
    }
    /**
     * A null name is appended as it is, where protobuf-javalite's generated add method throws a
     * NullPointerException.
     */
    private void addParameterNames(String value) {
        if (!parameterNames_.isModifiable()) {
            parameterNames_ = mutableCopy(parameterNames_);
        }
        parameterNames_.add(value);
    }

    public static final int TRAIT_ID_FIELD_NUMBER = 2;
    public String getTraitId() {
        return behaviorTypeCase_ == 2 ? (String) behaviorType_ : "";
    }
    /**
     * A null id is stored without a check, so getTraitId then returns null, and setCommandId and
     * setEventId behave the same way; protobuf-javalite's generated setters throw a
     * NullPointerException instead.
     */
    private void setTraitId(String value) {
        behaviorTypeCase_ = 2;
        behaviorType_ = value;
    }

    public static final int COMMAND_ID_FIELD_NUMBER = 3;
    public String getCommandId() {
        return behaviorTypeCase_ == 3 ? (String) behaviorType_ : "";
    }
    private void setCommandId(String value) {
        behaviorTypeCase_ = 3;
        behaviorType_ = value;
    }

    public static final int EVENT_ID_FIELD_NUMBER = 4;
    public String getEventId() {
        return behaviorTypeCase_ == 4 ? (String) behaviorType_ : "";
    }
    private void setEventId(String value) {
        behaviorTypeCase_ = 4;
        behaviorType_ = value;
    }

    private MissingRequiredParameters() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MissingRequiredParameters();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\004\001\000\001\004\004\000\001\000\001\u021a\002\u023b\000\003\u023b\000\004\u023b\000", new Object[] {"behaviorType_", "behaviorTypeCase_", "parameterNames_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<MissingRequiredParameters> parser = PARSER;
                if (parser == null) {
                    synchronized (MissingRequiredParameters.class) {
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

    public static final class Builder extends zzpf<MissingRequiredParameters, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addParameterNames(String value) {
            copyOnWrite();
            instance.addParameterNames(value);
            return this;
        }

        public List<String> getParameterNamesList() {
            return instance.getParameterNamesList();
        }

        public Builder setTraitId(String value) {
            copyOnWrite();
            instance.setTraitId(value);
            return this;
        }

        public String getTraitId() {
            return instance.getTraitId();
        }

        public Builder setCommandId(String value) {
            copyOnWrite();
            instance.setCommandId(value);
            return this;
        }

        public String getCommandId() {
            return instance.getCommandId();
        }

        public Builder setEventId(String value) {
            copyOnWrite();
            instance.setEventId(value);
            return this;
        }

        public String getEventId() {
            return instance.getEventId();
        }

    }

    private static final MissingRequiredParameters DEFAULT_INSTANCE;
    private static volatile zzrf<MissingRequiredParameters> PARSER;

    static {
        MissingRequiredParameters defaultInstance = new MissingRequiredParameters();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MissingRequiredParameters.class, defaultInstance);
    }

    public static MissingRequiredParameters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static MissingRequiredParameters parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
