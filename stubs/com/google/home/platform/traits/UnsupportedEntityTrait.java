// Stand-in for the home SDK's UnsupportedEntityTrait message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Holds three string fields, traitId_, entityObjectId_ and entityType_, each empty until set
 * through the Builder's copy-on-write setters. The private setters store the argument as given, so
 * a null is kept and later returned by its getter. Setters generated by protobuf-javalite call
 * value.getClass() first and throw NullPointerException on null instead.
 */
public final class UnsupportedEntityTrait extends zzpn<UnsupportedEntityTrait, UnsupportedEntityTrait.Builder> {
    public static final int TRAIT_ID_FIELD_NUMBER = 1;
    private String traitId_ = "";
    public String getTraitId() {
        return traitId_;
    }
    private void setTraitId(String value) {
        traitId_ = value;
    }

    public static final int ENTITY_OBJECT_ID_FIELD_NUMBER = 2;
    private String entityObjectId_ = "";
    public String getEntityObjectId() {
        return entityObjectId_;
    }
    private void setEntityObjectId(String value) {
        entityObjectId_ = value;
    }

    public static final int ENTITY_TYPE_FIELD_NUMBER = 3;
    private String entityType_ = "";
    public String getEntityType() {
        return entityType_;
    }
    private void setEntityType(String value) {
        entityType_ = value;
    }

    private UnsupportedEntityTrait() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedEntityTrait();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\000\000\001\u0208\002\u0208\003\u0208", new Object[] {"traitId_", "entityObjectId_", "entityType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedEntityTrait> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedEntityTrait.class) {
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

    public static final class Builder extends zzpf<UnsupportedEntityTrait, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setTraitId(String value) {
            copyOnWrite();
            instance.setTraitId(value);
            return this;
        }

        public String getTraitId() {
            return instance.getTraitId();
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

    private static final UnsupportedEntityTrait DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedEntityTrait> PARSER;

    static {
        UnsupportedEntityTrait defaultInstance = new UnsupportedEntityTrait();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedEntityTrait.class, defaultInstance);
    }

    public static UnsupportedEntityTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedEntityTrait parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
