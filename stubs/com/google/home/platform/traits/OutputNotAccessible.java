// Stand-in for the home SDK's OutputNotAccessible message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class OutputNotAccessible extends zzpn<OutputNotAccessible, OutputNotAccessible.Builder> {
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

    private OutputNotAccessible() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new OutputNotAccessible();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\u0208", new Object[] {"output_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<OutputNotAccessible> parser = PARSER;
                if (parser == null) {
                    synchronized (OutputNotAccessible.class) {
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

    public static final class Builder extends zzpf<OutputNotAccessible, Builder> {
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

    }

    private static final OutputNotAccessible DEFAULT_INSTANCE;
    private static volatile zzrf<OutputNotAccessible> PARSER;

    static {
        OutputNotAccessible defaultInstance = new OutputNotAccessible();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(OutputNotAccessible.class, defaultInstance);
    }

    public static OutputNotAccessible getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static OutputNotAccessible parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
