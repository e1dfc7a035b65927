// Stand-in for the home SDK's UnsupportedEntityType message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Holds two string fields, entityType_ and entityObjectId_, plus a repeated supportedTypes_ list
 * that addSupportedTypes copies into a modifiable list before appending. The setters and
 * addSupportedTypes take the argument as given, so a null is stored or appended without complaint.
 * Setters and adders generated by protobuf-javalite call value.getClass() first and throw
 * NullPointerException on null instead.
 */
public final class UnsupportedEntityType extends zzpn<UnsupportedEntityType, UnsupportedEntityType.Builder> {
    public static final int ENTITY_TYPE_FIELD_NUMBER = 1;
    private String entityType_ = "";
    public String getEntityType() {
        return entityType_;
    }
    private void setEntityType(String value) {
        entityType_ = value;
    }

    public static final int ENTITY_OBJECT_ID_FIELD_NUMBER = 2;
    private String entityObjectId_ = "";
    public String getEntityObjectId() {
        return entityObjectId_;
    }
    private void setEntityObjectId(String value) {
        entityObjectId_ = value;
    }

    public static final int SUPPORTED_TYPES_FIELD_NUMBER = 3;
    private zzpz<String> supportedTypes_ = emptyProtobufList();
    public List<String> getSupportedTypesList() {
        return supportedTypes_;
    }
    public String getSupportedTypes(int index) {
        return supportedTypes_.get(index);
    }
    private void addSupportedTypes(String value) {
        if (!supportedTypes_.isModifiable()) {
            supportedTypes_ = mutableCopy(supportedTypes_);
        }
        supportedTypes_.add(value);
    }

    private UnsupportedEntityType() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedEntityType();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\001\000\001\u0208\002\u0208\003\u021a", new Object[] {"entityType_", "entityObjectId_", "supportedTypes_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedEntityType> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedEntityType.class) {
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

    public static final class Builder extends zzpf<UnsupportedEntityType, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEntityType(String value) {
            copyOnWrite();
            instance.setEntityType(value);
            return this;
        }

        public String getEntityType() {
            return instance.getEntityType();
        }

        public Builder setEntityObjectId(String value) {
            copyOnWrite();
            instance.setEntityObjectId(value);
            return this;
        }

        public String getEntityObjectId() {
            return instance.getEntityObjectId();
        }

        public Builder addSupportedTypes(String value) {
            copyOnWrite();
            instance.addSupportedTypes(value);
            return this;
        }

        public List<String> getSupportedTypesList() {
            return instance.getSupportedTypesList();
        }

    }

    private static final UnsupportedEntityType DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedEntityType> PARSER;

    static {
        UnsupportedEntityType defaultInstance = new UnsupportedEntityType();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedEntityType.class, defaultInstance);
    }

    public static UnsupportedEntityType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedEntityType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
