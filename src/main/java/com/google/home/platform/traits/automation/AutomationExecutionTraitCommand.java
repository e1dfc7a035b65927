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

public final class AutomationExecutionTraitCommand extends zzpn<AutomationExecutionTraitCommand, AutomationExecutionTraitCommand.Builder> implements AutomationExecutionTraitCommandOrBuilder {
    public static final int COMMAND_EXT_FIELD_NUMBER = 39;
    private static final AutomationExecutionTraitCommand DEFAULT_INSTANCE;
    public static final int EXECUTE_AUTOMATION_COMMAND_FIELD_NUMBER = 1;
    private static volatile zzrf<AutomationExecutionTraitCommand> PARSER = null;
    public static final int STOP_AUTOMATION_COMMAND_FIELD_NUMBER = 2;
    private Object command_;
    private int commandCase_ = 0;
    public static final zzpl<Command, AutomationExecutionTraitCommand> commandExt;

    public enum CommandCase {
        @NonNull
        EXECUTE_AUTOMATION_COMMAND(1),
        @NonNull
        STOP_AUTOMATION_COMMAND(2),
        @NonNull
        COMMAND_NOT_SET(0);

        private final int number;

        CommandCase(int value) {
            this.number = value;
        }

        public int getNumber() {
            return this.number;
        }

        @NonNull
        public static CommandCase forNumber(int num) {
            if (num == 0) {
                return COMMAND_NOT_SET;
            }
            if (num != 1) {
                if (num != 2) {
                    return null;
                }
                return STOP_AUTOMATION_COMMAND;
            }
            return EXECUTE_AUTOMATION_COMMAND;
        }
    }

    private AutomationExecutionTraitCommand() {
    }

    public static final class Builder extends zzpf<AutomationExecutionTraitCommand, Builder> implements AutomationExecutionTraitCommandOrBuilder {
        Builder(byte[] unused) {
            this();
        }

        private Builder() {
            super(AutomationExecutionTraitCommand.DEFAULT_INSTANCE);
        }
    }

    // Dispatches the generated-message operations by the ordinal of the requested method.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"command_", "commandCase_", AutomationExecutionTrait.ExecuteAutomationCommand.class, AutomationExecutionTrait.StopAutomationCommand.class});
        }
        if (ordinal == 3) {
            return new AutomationExecutionTraitCommand();
        }
        if (ordinal == 4) {
            return new Builder(null);
        }
        if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        }
        if (ordinal != 6) {
            throw null;
        }
        zzrf<AutomationExecutionTraitCommand> parser = PARSER;
        if (parser == null) {
            synchronized (AutomationExecutionTraitCommand.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new zzpg<>(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }

    static {
        AutomationExecutionTraitCommand automationExecutionTraitCommand = new AutomationExecutionTraitCommand();
        DEFAULT_INSTANCE = automationExecutionTraitCommand;
        zzpn.registerDefaultInstance(AutomationExecutionTraitCommand.class, automationExecutionTraitCommand);
        commandExt = zzpn.newSingularGeneratedExtension(Command.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 39, zzsl.MESSAGE, AutomationExecutionTraitCommand.class);
    }

    @NonNull
    public static AutomationExecutionTraitCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
