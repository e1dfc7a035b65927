package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantBroadcastTraitCommandResponse extends zzpn<AssistantBroadcastTraitCommandResponse, AssistantBroadcastTraitCommandResponse.Builder> implements AssistantBroadcastTraitCommandResponseOrBuilder {
    public static final int ASSISTANT_BROADCAST_TRAIT_COMMAND_RESPONSE_FIELD_NUMBER = 15;
    public static final int BROADCAST_COMMAND_RESPONSE_FIELD_NUMBER = 1;
    public static final zzpl<CommandResponse, AssistantBroadcastTraitCommandResponse> assistantBroadcastTraitCommandResponse;
    private static volatile zzrf<AssistantBroadcastTraitCommandResponse> PARSER;
    private static final AssistantBroadcastTraitCommandResponse DEFAULT_INSTANCE = new AssistantBroadcastTraitCommandResponse();
    private Object response_;
    private int responseCase_ = 0;

    public enum ResponseCase {
        @NonNull BROADCAST_COMMAND_RESPONSE(1),
        @NonNull RESPONSE_NOT_SET(0);
        
        private final int value;

        private ResponseCase(int i) {
            this.value = i;
        }

        @NonNull
        public static ResponseCase forNumber(int i) {
            if (i == 0) {
                return RESPONSE_NOT_SET;
            }
            if (i != 1) {
                return null;
            }
            return BROADCAST_COMMAND_RESPONSE;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static final class Builder extends zzpf<AssistantBroadcastTraitCommandResponse, Builder> implements AssistantBroadcastTraitCommandResponseOrBuilder {
        private Builder() {
            super(AssistantBroadcastTraitCommandResponse.DEFAULT_INSTANCE);
        }

        Builder(byte[] unused) {
            this();
        }
    }

    static {
        zzpn.registerDefaultInstance(AssistantBroadcastTraitCommandResponse.class, DEFAULT_INSTANCE);
        assistantBroadcastTraitCommandResponse = zzpn.newSingularGeneratedExtension(CommandResponse.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 15, zzsl.MESSAGE, AssistantBroadcastTraitCommandResponse.class);
    }

    private AssistantBroadcastTraitCommandResponse() {
    }

    @NonNull
    public static AssistantBroadcastTraitCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{"response_", "responseCase_", AssistantBroadcastTrait.BroadcastCommandResponse.class};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", objects);
            case 3:
                return new AssistantBroadcastTraitCommandResponse();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                break;
            default:
                throw new NullPointerException();
        }
        zzrf parser = PARSER;
        if (parser == null) {
            synchronized (AssistantBroadcastTraitCommandResponse.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new zzpg(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
