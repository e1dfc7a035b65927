// Stand-in for the home SDK's TooManyNodes message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Protobuf-javalite message of two ints, set through a copy-on-write Builder and decoded by
 * parseFrom with the layout given in dynamicMethod; like the library, a field that was never set
 * reads as 0.
 */
public final class TooManyNodes extends zzpn<TooManyNodes, TooManyNodes.Builder> implements TooManyNodesOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 1;
    private int count_;
    public int getCount() {
        return count_;
    }
    private void setCount(int value) {
        count_ = value;
    }

    public static final int LIMIT_FIELD_NUMBER = 2;
    private int limit_;
    public int getLimit() {
        return limit_;
    }
    private void setLimit(int value) {
        limit_ = value;
    }

    private TooManyNodes() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TooManyNodes();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\004\002\004", new Object[] {"count_", "limit_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<TooManyNodes> parser = PARSER;
                if (parser == null) {
                    synchronized (TooManyNodes.class) {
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

    public static final class Builder extends zzpf<TooManyNodes, Builder> implements TooManyNodesOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setCount(int value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }

        public int getCount() {
            return instance.getCount();
        }

        public Builder setLimit(int value) {
            copyOnWrite();
            instance.setLimit(value);
            return this;
        }

        public int getLimit() {
            return instance.getLimit();
        }

    }

    private static final TooManyNodes DEFAULT_INSTANCE;
    private static volatile zzrf<TooManyNodes> PARSER;

    static {
        TooManyNodes defaultInstance = new TooManyNodes();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(TooManyNodes.class, defaultInstance);
    }

    public static TooManyNodes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TooManyNodes parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
