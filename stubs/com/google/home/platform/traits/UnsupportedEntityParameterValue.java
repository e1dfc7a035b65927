// Stand-in for the home SDK's UnsupportedEntityParameterValue message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class UnsupportedEntityParameterValue extends zzpn<UnsupportedEntityParameterValue, UnsupportedEntityParameterValue.Builder> {
    private int behaviorTypeCase_ = 0;
    private Object behaviorType_;

    public enum BehaviorTypeCase {
        TRAIT_ID(3),
        COMMAND_ID(4),
        EVENT_ID(5),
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
                case 3: return TRAIT_ID;
                case 4: return COMMAND_ID;
                case 5: return EVENT_ID;
                case 0: return BEHAVIORTYPE_NOT_SET;
                default: return null;
            }
        }
    }

    public BehaviorTypeCase getBehaviorTypeCase() {
        return BehaviorTypeCase.forNumber(behaviorTypeCase_);
    }

    public static final int PARAMETER_NAME_FIELD_NUMBER = 1;
    private String parameterName_ = "";
    public String getParameterName() {
        return parameterName_;
    }
    /**
     * This setter and setEntityObjectId and setEntityType store a null value as given; a setter
     * generated by protobuf-javalite throws NullPointerException on null instead.
     */
    private void setParameterName(String value) {
        parameterName_ = value;
    }

    public static final int FIELD_TAG_FIELD_NUMBER = 2;
    private int fieldTag_;
    public int getFieldTag() {
        return fieldTag_;
    }
    private void setFieldTag(int value) {
        fieldTag_ = value;
    }

    public static final int TRAIT_ID_FIELD_NUMBER = 3;
    public String getTraitId() {
        return behaviorTypeCase_ == 3 ? (String) behaviorType_ : "";
    }
    /**
     * A null value still sets the case to 3 and stores null, so getTraitId then returns null; a
     * oneof setter generated by protobuf-javalite throws NullPointerException on null instead.
     * setCommandId and setEventId do the same.
     */
    private void setTraitId(String value) {
        behaviorTypeCase_ = 3;
        behaviorType_ = value;
    }

    public static final int COMMAND_ID_FIELD_NUMBER = 4;
    public String getCommandId() {
        return behaviorTypeCase_ == 4 ? (String) behaviorType_ : "";
    }
    private void setCommandId(String value) {
        behaviorTypeCase_ = 4;
        behaviorType_ = value;
    }

    public static final int EVENT_ID_FIELD_NUMBER = 5;
    public String getEventId() {
        return behaviorTypeCase_ == 5 ? (String) behaviorType_ : "";
    }
    private void setEventId(String value) {
        behaviorTypeCase_ = 5;
        behaviorType_ = value;
    }

    public static final int ENTITY_OBJECT_ID_FIELD_NUMBER = 6;
    private String entityObjectId_ = "";
    public String getEntityObjectId() {
        return entityObjectId_;
    }
    private void setEntityObjectId(String value) {
        entityObjectId_ = value;
    }

    public static final int ENTITY_TYPE_FIELD_NUMBER = 7;
    private String entityType_ = "";
    public String getEntityType() {
        return entityType_;
    }
    private void setEntityType(String value) {
        entityType_ = value;
    }

    private UnsupportedEntityParameterValue() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedEntityParameterValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\007\001\000\001\007\007\000\000\000\001\u0208\002\004\003\u023b\000\004\u023b\000\005\u023b\000\006\u0208\007\u0208", new Object[] {"behaviorType_", "behaviorTypeCase_", "parameterName_", "fieldTag_", "entityObjectId_", "entityType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedEntityParameterValue> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedEntityParameterValue.class) {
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

    public static final class Builder extends zzpf<UnsupportedEntityParameterValue, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setParameterName(String value) {
            copyOnWrite();
            instance.setParameterName(value);
            return this;
        }

        public String getParameterName() {
            return instance.getParameterName();
        }

        public Builder setFieldTag(int value) {
            copyOnWrite();
            instance.setFieldTag(value);
            return this;
        }

        public int getFieldTag() {
            return instance.getFieldTag();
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

        public Builder setEntityObjectId(String value) {
            copyOnWrite();
            instance.setEntityObjectId(value);
            return this;
        }

        public String getEntityObjectId() {
            return instance.getEntityObjectId();
        }

        public Builder setEntityType(String value) {
            copyOnWrite();
            instance.setEntityType(value);
            return this;
        }

        public String getEntityType() {
            return instance.getEntityType();
        }

    }

    private static final UnsupportedEntityParameterValue DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedEntityParameterValue> PARSER;

    static {
        UnsupportedEntityParameterValue defaultInstance = new UnsupportedEntityParameterValue();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedEntityParameterValue.class, defaultInstance);
    }

    public static UnsupportedEntityParameterValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedEntityParameterValue parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
