// Stand-in for the home SDK's OutputTypeMismatch message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class OutputTypeMismatch extends zzpn<OutputTypeMismatch, OutputTypeMismatch.Builder> {
    public static final int OUTPUT_FIELD_NUMBER = 1;
    private String output_ = "";
    public String getOutput() {
        return output_;
    }
    /**
     * A null value is stored as given in this stub, unlike protobuf-javalite's generated setters,
     * which throw NullPointerException before assigning the field.
     */
    private void setOutput(String value) {
        output_ = value;
    }

    public static final int OTHER_NODE_IDS_FIELD_NUMBER = 2;
    private zzpz<String> otherNodeIds_ = emptyProtobufList();
    public List<String> getOtherNodeIdsList() {
        return otherNodeIds_;
    }
    public int getOtherNodeIdsCount() {
        return otherNodeIds_.size();
    }
    public String getOtherNodeIds(int index) {
        return otherNodeIds_.get(index);
    }
    /**
     * A null element is appended as given in this stub, whereas protobuf-javalite's generated
     * adders throw NullPointerException; the builder's addAllOtherNodeIds loops through here, so
     * it also accepts null elements.
     */
    private void addOtherNodeIds(String value) {
        if (!otherNodeIds_.isModifiable()) {
            otherNodeIds_ = mutableCopy(otherNodeIds_);
        }
        otherNodeIds_.add(value);
    }

    private OutputTypeMismatch() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new OutputTypeMismatch();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\001\000\001\u0208\002\u021a", new Object[] {"output_", "otherNodeIds_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<OutputTypeMismatch> parser = PARSER;
                if (parser == null) {
                    synchronized (OutputTypeMismatch.class) {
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

    public static final class Builder extends zzpf<OutputTypeMismatch, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setOutput(String value) {
            copyOnWrite();
            instance.setOutput(value);
            return this;
        }

        public String getOutput() {
            return instance.getOutput();
        }

        public Builder addOtherNodeIds(String value) {
            copyOnWrite();
            instance.addOtherNodeIds(value);
            return this;
        }

        public Builder addAllOtherNodeIds(Iterable<? extends String> values) {
            copyOnWrite();
            for (String value : values) {
                instance.addOtherNodeIds(value);
            }
            return this;
        }

        public List<String> getOtherNodeIdsList() {
            return instance.getOtherNodeIdsList();
        }

    }

    private static final OutputTypeMismatch DEFAULT_INSTANCE;
    private static volatile zzrf<OutputTypeMismatch> PARSER;

    static {
        OutputTypeMismatch defaultInstance = new OutputTypeMismatch();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(OutputTypeMismatch.class, defaultInstance);
    }

    public static OutputTypeMismatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static OutputTypeMismatch parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
