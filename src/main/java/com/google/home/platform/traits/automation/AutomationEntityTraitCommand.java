package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.Command;

public final class AutomationEntityTraitCommand extends zzpn<AutomationEntityTraitCommand, AutomationEntityTraitCommand.Builder> implements AutomationEntityTraitCommandOrBuilder {
    public static final int COMMAND_EXT_FIELD_NUMBER = 27;
    public static final int DELETE_AUTOMATION_COMMAND_FIELD_NUMBER = 2;
    private static volatile zzrf<AutomationEntityTraitCommand> PARSER = null;
    public static final int UPDATE_AUTOMATION_COMMAND_FIELD_NUMBER = 1;
    private static final AutomationEntityTraitCommand DEFAULT_INSTANCE = new AutomationEntityTraitCommand();
    public static final zzpl<Command, AutomationEntityTraitCommand> commandExt;
    private Object command_;
    private int commandCase_ = 0;

    static {
        zzpn.registerDefaultInstance(AutomationEntityTraitCommand.class, DEFAULT_INSTANCE);
        commandExt = zzpn.newSingularGeneratedExtension(Command.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 27, zzsl.MESSAGE, AutomationEntityTraitCommand.class);
    }

    @NonNull
    public static AutomationEntityTraitCommand getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"command_", "commandCase_", AutomationEntityTrait.UpdateAutomationCommand.class, AutomationEntityTrait.DeleteAutomationCommand.class});
            case 3:
                return new AutomationEntityTraitCommand();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<AutomationEntityTraitCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (AutomationEntityTraitCommand.class) {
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

    public enum CommandCase {
        @NonNull UPDATE_AUTOMATION_COMMAND(1),
        @NonNull DELETE_AUTOMATION_COMMAND(2),
        @NonNull COMMAND_NOT_SET(0);
        
        private final int number;

        private CommandCase(int value) {
            this.number = value;
        }

        @NonNull
        public static CommandCase forNumber(int value) {
            if (value == 0) {
                return COMMAND_NOT_SET;
            }
            if (value == 1) {
                return UPDATE_AUTOMATION_COMMAND;
            }
            if (value != 2) {
                return null;
            }
            return DELETE_AUTOMATION_COMMAND;
        }

        public int getNumber() {
            return this.number;
        }
    }

    private AutomationEntityTraitCommand() {
    }

    public static final class Builder extends zzpf<AutomationEntityTraitCommand, Builder> implements AutomationEntityTraitCommandOrBuilder {
        // Package-level entry point used by the enclosing message; the argument is ignored.
        Builder(byte[] ignored) {
            this();
        }

        private Builder() {
            super(AutomationEntityTraitCommand.DEFAULT_INSTANCE);
        }
    }
}
