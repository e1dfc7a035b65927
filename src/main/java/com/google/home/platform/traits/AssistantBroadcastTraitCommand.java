package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantBroadcastTraitCommand extends zzpn<AssistantBroadcastTraitCommand, AssistantBroadcastTraitCommand.Builder> implements AssistantBroadcastTraitCommandOrBuilder {
    public static final int ASSISTANT_BROADCAST_TRAIT_COMMAND_FIELD_NUMBER = 15;
    public static final int BROADCAST_COMMAND_FIELD_NUMBER = 1;
    public static final zzpl<Command, AssistantBroadcastTraitCommand> assistantBroadcastTraitCommand;
    private static volatile zzrf<AssistantBroadcastTraitCommand> PARSER;
    private static final AssistantBroadcastTraitCommand DEFAULT_INSTANCE = new AssistantBroadcastTraitCommand();
    private Object command_;
    private int commandCase_ = 0;

    public enum CommandCase {
        @NonNull BROADCAST_COMMAND(1),
        @NonNull COMMAND_NOT_SET(0);
        
        private final int value;

        private CommandCase(int i) {
            this.value = i;
        }

        @NonNull
        public static CommandCase forNumber(int i) {
            if (i == 0) {
                return COMMAND_NOT_SET;
            }
            if (i != 1) {
                return null;
            }
            return BROADCAST_COMMAND;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static final class Builder extends zzpf<AssistantBroadcastTraitCommand, Builder> implements AssistantBroadcastTraitCommandOrBuilder {
        private Builder() {
            super(AssistantBroadcastTraitCommand.DEFAULT_INSTANCE);
        }

        Builder(byte[] unused) {
            this();
        }
    }

    static {
        zzpn.registerDefaultInstance(AssistantBroadcastTraitCommand.class, DEFAULT_INSTANCE);
        assistantBroadcastTraitCommand = zzpn.newSingularGeneratedExtension(Command.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 15, zzsl.MESSAGE, AssistantBroadcastTraitCommand.class);
    }

    private AssistantBroadcastTraitCommand() {
    }

    @NonNull
    public static AssistantBroadcastTraitCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{"command_", "commandCase_", AssistantBroadcastTrait.BroadcastCommand.class};
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000", objects);
            case 3:
                return new AssistantBroadcastTraitCommand();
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
            synchronized (AssistantBroadcastTraitCommand.class) {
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
