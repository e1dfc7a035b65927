package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.CommandResponse;

public final class AutomationEntityTraitCommandResponse extends zzpn<AutomationEntityTraitCommandResponse, AutomationEntityTraitCommandResponse.Builder> implements AutomationEntityTraitCommandResponseOrBuilder {
    public static final int COMMAND_RESPONSE_EXT_FIELD_NUMBER = 27;
    public static final int DELETE_AUTOMATION_COMMAND_RESPONSE_FIELD_NUMBER = 2;
    private static volatile zzrf<AutomationEntityTraitCommandResponse> PARSER = null;
    public static final int UPDATE_AUTOMATION_COMMAND_RESPONSE_FIELD_NUMBER = 1;
    private static final AutomationEntityTraitCommandResponse DEFAULT_INSTANCE = new AutomationEntityTraitCommandResponse();
    public static final zzpl<CommandResponse, AutomationEntityTraitCommandResponse> commandResponseExt;
    private Object response_;
    private int responseCase_ = 0;

    static {
        zzpn.registerDefaultInstance(AutomationEntityTraitCommandResponse.class, DEFAULT_INSTANCE);
        commandResponseExt = zzpn.newSingularGeneratedExtension(CommandResponse.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 27, zzsl.MESSAGE, AutomationEntityTraitCommandResponse.class);
    }

    @NonNull
    public static AutomationEntityTraitCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"response_", "responseCase_", AutomationEntityTrait.UpdateAutomationCommandResponse.class, AutomationEntityTrait.DeleteAutomationCommandResponse.class});
            case 3:
                return new AutomationEntityTraitCommandResponse();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<AutomationEntityTraitCommandResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationEntityTraitCommandResponse.class) {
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

    public enum ResponseCase {
        @NonNull UPDATE_AUTOMATION_COMMAND_RESPONSE(1),
        @NonNull DELETE_AUTOMATION_COMMAND_RESPONSE(2),
        @NonNull RESPONSE_NOT_SET(0);
        
        private final int number;

        private ResponseCase(int value) {
            this.number = value;
        }

        @NonNull
        public static ResponseCase forNumber(int value) {
            if (value == 0) {
                return RESPONSE_NOT_SET;
            }
            if (value == 1) {
                return UPDATE_AUTOMATION_COMMAND_RESPONSE;
            }
            if (value != 2) {
                return null;
            }
            return DELETE_AUTOMATION_COMMAND_RESPONSE;
        }

        public int getNumber() {
            return this.number;
        }
    }

    private AutomationEntityTraitCommandResponse() {
    }

    public static final class Builder extends zzpf<AutomationEntityTraitCommandResponse, Builder> implements AutomationEntityTraitCommandResponseOrBuilder {
        // Package-level entry point used by the enclosing message; the argument is ignored.
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(AutomationEntityTraitCommandResponse.DEFAULT_INSTANCE);
        }
    }
}
