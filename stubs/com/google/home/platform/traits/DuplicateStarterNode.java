// Stand-in for the home SDK's DuplicateStarterNode message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Keeps the existing starter node ids as repeated string field 1. The add path swaps in a mutable
 * copy whenever the current list reports it cannot be modified.
 */
public final class DuplicateStarterNode extends zzpn<DuplicateStarterNode, DuplicateStarterNode.Builder> implements DuplicateStarterNodeOrBuilder {
    public static final int EXISTING_STARTER_NODE_IDS_FIELD_NUMBER = 1;
    private zzpz<String> existingStarterNodeIds_ = emptyProtobufList();
    public List<String> getExistingStarterNodeIdsList() {
        return existingStarterNodeIds_;
    }
    private void addExistingStarterNodeIds(String value) {
        if (!existingStarterNodeIds_.isModifiable()) {
            existingStarterNodeIds_ = mutableCopy(existingStarterNodeIds_);
        }
        existingStarterNodeIds_.add(value);
    }

    private DuplicateStarterNode() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DuplicateStarterNode();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\001\000\001\u021a", new Object[] {"existingStarterNodeIds_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<DuplicateStarterNode> parser = PARSER;
                if (parser == null) {
                    synchronized (DuplicateStarterNode.class) {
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

    public static final class Builder extends zzpf<DuplicateStarterNode, Builder> implements DuplicateStarterNodeOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addExistingStarterNodeIds(String value) {
            copyOnWrite();
            instance.addExistingStarterNodeIds(value);
            return this;
        }

        public List<String> getExistingStarterNodeIdsList() {
            return instance.getExistingStarterNodeIdsList();
        }

    }

    private static final DuplicateStarterNode DEFAULT_INSTANCE;
    private static volatile zzrf<DuplicateStarterNode> PARSER;

    static {
        DuplicateStarterNode defaultInstance = new DuplicateStarterNode();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(DuplicateStarterNode.class, defaultInstance);
    }

    public static DuplicateStarterNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DuplicateStarterNode parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
