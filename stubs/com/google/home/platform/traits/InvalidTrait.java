// Stand-in for the home SDK's InvalidTrait message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidTrait extends zzpn<InvalidTrait, InvalidTrait.Builder> {
    public static final int TRAIT_ID_FIELD_NUMBER = 1;
    private String traitId_ = "";
    public String getTraitId() {
        return traitId_;
    }
    private void setTraitId(String value) {
        traitId_ = value;
    }

    public static final int EXPECTED_BEHAVIOR_TYPE_FIELD_NUMBER = 2;
    private String expectedBehaviorType_ = "";
    public String getExpectedBehaviorType() {
        return expectedBehaviorType_;
    }
    private void setExpectedBehaviorType(String value) {
        expectedBehaviorType_ = value;
    }

    private InvalidTrait() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidTrait();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\u0208\002\u0208", new Object[] {"traitId_", "expectedBehaviorType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidTrait> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidTrait.class) {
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

    public static final class Builder extends zzpf<InvalidTrait, Builder> {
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

        public Builder setExpectedBehaviorType(String value) {
            copyOnWrite();
            instance.setExpectedBehaviorType(value);
            return this;
        }

        public String getExpectedBehaviorType() {
            return instance.getExpectedBehaviorType();
        }

    }

    private static final InvalidTrait DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidTrait> PARSER;

    static {
        InvalidTrait defaultInstance = new InvalidTrait();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidTrait.class, defaultInstance);
    }

    public static InvalidTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidTrait parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
