package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.Command;

/**
 * Commands for automation management traits.
 */
public final class AutomationManagementTraitCommand extends zzpn<AutomationManagementTraitCommand, AutomationManagementTraitCommand.Builder> implements
    AutomationManagementTraitCommandOrBuilder {
    private AutomationManagementTraitCommand() {
    }

    public static final int CREATE_AUTOMATION_COMMAND_FIELD_NUMBER = 1;
    public static final int COMMAND_EXT_FIELD_NUMBER = 38;
    private int commandCase_ = 0;
    private Object command_;
    private static final AutomationManagementTraitCommand DEFAULT_INSTANCE;

    public enum CommandCase {
        @NonNull CREATE_AUTOMATION_COMMAND(1),
        @NonNull COMMAND_NOT_SET(0);
        private final int number;

        @NonNull
        public static CommandCase forNumber(int value) {
            switch (value) {
                case 0:
                    return COMMAND_NOT_SET;
                case 1:
                    return CREATE_AUTOMATION_COMMAND;
                default:
                    return null;
            }
        }

        CommandCase(int number) {
            this.number = number;
        }

        public int getNumber() {
            return this.number;
        }
    }

    @NonNull
    public static AutomationManagementTraitCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AutomationManagementTraitCommand();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {
                    "command_",
                    "commandCase_",
                    AutomationManagementTrait.CreateAutomationCommand.class,
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<AutomationManagementTraitCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationManagementTraitCommand.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<AutomationManagementTraitCommand>(DEFAULT_INSTANCE);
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

    private static volatile zzrf<AutomationManagementTraitCommand> PARSER;

    public static final zzpl<Command, AutomationManagementTraitCommand> commandExt;

    static {
        DEFAULT_INSTANCE = new AutomationManagementTraitCommand();
        zzpn.registerDefaultInstance(AutomationManagementTraitCommand.class, AutomationManagementTraitCommand.DEFAULT_INSTANCE);
        commandExt = zzpn.<Command, AutomationManagementTraitCommand>newSingularGeneratedExtension(Command.getDefaultInstance(), AutomationManagementTraitCommand.getDefaultInstance(), AutomationManagementTraitCommand.getDefaultInstance(), null, 38, zzsl.MESSAGE,
                                                                                                   AutomationManagementTraitCommand.class);
    }

    public static final class Builder extends zzpf<AutomationManagementTraitCommand, Builder> implements AutomationManagementTraitCommandOrBuilder {
        private Builder() {
            super(AutomationManagementTraitCommand.DEFAULT_INSTANCE);
        }

        Builder(byte[] data) {
            this();
        }
    }
}
