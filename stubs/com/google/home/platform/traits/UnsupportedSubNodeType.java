// Stand-in for the home SDK's UnsupportedSubNodeType message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Holds two string fields, parentNodeType_ and subNodeType_, each empty until set through the
 * Builder. The private setters store the argument as given, so a null is kept and returned by its
 * getter. Setters generated by protobuf-javalite call value.getClass() first and throw
 * NullPointerException on null instead.
 */
public final class UnsupportedSubNodeType extends zzpn<UnsupportedSubNodeType, UnsupportedSubNodeType.Builder> implements UnsupportedSubNodeTypeOrBuilder {
    public static final int PARENT_NODE_TYPE_FIELD_NUMBER = 1;
    private String parentNodeType_ = "";
    public String getParentNodeType() {
        return parentNodeType_;
    }
    private void setParentNodeType(String value) {
        parentNodeType_ = value;
    }

    public static final int SUB_NODE_TYPE_FIELD_NUMBER = 2;
    private String subNodeType_ = "";
    public String getSubNodeType() {
        return subNodeType_;
    }
    private void setSubNodeType(String value) {
        subNodeType_ = value;
    }

    private UnsupportedSubNodeType() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedSubNodeType();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\u0208\002\u0208", new Object[] {"parentNodeType_", "subNodeType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedSubNodeType> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedSubNodeType.class) {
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

    public static final class Builder extends zzpf<UnsupportedSubNodeType, Builder> implements UnsupportedSubNodeTypeOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setParentNodeType(String value) {
            copyOnWrite();
            instance.setParentNodeType(value);
            return this;
        }

        public String getParentNodeType() {
            return instance.getParentNodeType();
        }

        public Builder setSubNodeType(String value) {
            copyOnWrite();
            instance.setSubNodeType(value);
            return this;
        }

        public String getSubNodeType() {
            return instance.getSubNodeType();
        }

    }

    private static final UnsupportedSubNodeType DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedSubNodeType> PARSER;

    static {
        UnsupportedSubNodeType defaultInstance = new UnsupportedSubNodeType();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedSubNodeType.class, defaultInstance);
    }

    public static UnsupportedSubNodeType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedSubNodeType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
