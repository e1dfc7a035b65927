// Stand-in for the home SDK's UnsupportedNodeOutput message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Carries a single string field, nodeType_, empty by default and changed only through the Builder.
 * Its private setter keeps a null argument, which getNodeType then returns. A protobuf-javalite
 * generated setter calls value.getClass() first and throws NullPointerException on null instead.
 */
public final class UnsupportedNodeOutput extends zzpn<UnsupportedNodeOutput, UnsupportedNodeOutput.Builder> {
    public static final int NODE_TYPE_FIELD_NUMBER = 1;
    private String nodeType_ = "";
    public String getNodeType() {
        return nodeType_;
    }
    private void setNodeType(String value) {
        nodeType_ = value;
    }

    private UnsupportedNodeOutput() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedNodeOutput();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\u0208", new Object[] {"nodeType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedNodeOutput> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedNodeOutput.class) {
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

    public static final class Builder extends zzpf<UnsupportedNodeOutput, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setNodeType(String value) {
            copyOnWrite();
            instance.setNodeType(value);
            return this;
        }

        public String getNodeType() {
            return instance.getNodeType();
        }

    }

    private static final UnsupportedNodeOutput DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedNodeOutput> PARSER;

    static {
        UnsupportedNodeOutput defaultInstance = new UnsupportedNodeOutput();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedNodeOutput.class, defaultInstance);
    }

    public static UnsupportedNodeOutput getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedNodeOutput parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
