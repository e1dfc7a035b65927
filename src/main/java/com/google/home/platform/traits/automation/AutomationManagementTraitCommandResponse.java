package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.CommandResponse;

/**
 * Command result for automation management traits.
 */
public final class AutomationManagementTraitCommandResponse extends zzpn<AutomationManagementTraitCommandResponse, AutomationManagementTraitCommandResponse.Builder> implements
    AutomationManagementTraitCommandResponseOrBuilder {
    private AutomationManagementTraitCommandResponse() {
    }

    public static final int CREATE_AUTOMATION_COMMAND_RESPONSE_FIELD_NUMBER = 1;
    public static final int COMMAND_RESPONSE_EXT_FIELD_NUMBER = 38;
    private int responseCase_ = 0;
    private Object response_;
    private static final AutomationManagementTraitCommandResponse DEFAULT_INSTANCE;

    public enum ResponseCase {
        @NonNull CREATE_AUTOMATION_COMMAND_RESPONSE(1),
        @NonNull RESPONSE_NOT_SET(0);
        private final int number;

        @NonNull
        public static ResponseCase forNumber(int value) {
            switch (value) {
                case 0:
                    return RESPONSE_NOT_SET;
                case 1:
                    return CREATE_AUTOMATION_COMMAND_RESPONSE;
                default:
                    return null;
            }
        }

        ResponseCase(int number) {
            this.number = number;
        }

        public int getNumber() {
            return this.number;
        }
    }

    @NonNull
    public static AutomationManagementTraitCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AutomationManagementTraitCommandResponse();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {
                    "response_",
                    "responseCase_",
                    AutomationManagementTrait.CreateAutomationCommandResponse.class,
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<AutomationManagementTraitCommandResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationManagementTraitCommandResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<AutomationManagementTraitCommandResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
        }
        throw null;
    }

    private static volatile zzrf<AutomationManagementTraitCommandResponse> PARSER;

    public static final zzpl<CommandResponse, AutomationManagementTraitCommandResponse> commandResponseExt;

    static {
        DEFAULT_INSTANCE = new AutomationManagementTraitCommandResponse();
        zzpn.registerDefaultInstance(AutomationManagementTraitCommandResponse.class, AutomationManagementTraitCommandResponse.DEFAULT_INSTANCE);
        commandResponseExt = zzpn.<CommandResponse, AutomationManagementTraitCommandResponse>newSingularGeneratedExtension(CommandResponse.getDefaultInstance(),
                                                                                                                             AutomationManagementTraitCommandResponse.getDefaultInstance(),
                                                                                                                             AutomationManagementTraitCommandResponse.getDefaultInstance(), null, 38,
                                                                                                                             zzsl.MESSAGE,
                                                                                                                             AutomationManagementTraitCommandResponse.class);
    }

    public static final class Builder extends zzpf<AutomationManagementTraitCommandResponse, Builder> implements AutomationManagementTraitCommandResponseOrBuilder {
        private Builder() {
            super(AutomationManagementTraitCommandResponse.DEFAULT_INSTANCE);
        }

        Builder(byte[] data) {
            this();
        }
    }
}
