package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class AssistantBroadcastTrait extends zzpn<AssistantBroadcastTrait, AssistantBroadcastTrait.Builder> implements AssistantBroadcastTraitOrBuilder {
    public static final int ASSISTANT_BROADCAST_TRAIT_FIELD_NUMBER = 15;
    public static final zzpl<Trait, AssistantBroadcastTrait> assistantBroadcastTrait;
    private static volatile zzrf<AssistantBroadcastTrait> PARSER;
    private static final AssistantBroadcastTrait DEFAULT_INSTANCE = new AssistantBroadcastTrait();

    public static final class BroadcastCommand extends zzpn<BroadcastCommand, BroadcastCommand.Builder> implements BroadcastCommandOrBuilder {
        private static volatile zzrf<BroadcastCommand> PARSER;
        private static final BroadcastCommand DEFAULT_INSTANCE = new BroadcastCommand();
        public static final int MSG_FIELD_NUMBER = 1;
        private String msg_ = "";

        public static final class Builder extends zzpf<BroadcastCommand, Builder> implements BroadcastCommandOrBuilder {
            private Builder() {
                super(BroadcastCommand.DEFAULT_INSTANCE);
            }

            Builder(byte[] unused) {
                this();
            }

            @NonNull
            public Builder setMsg(@NonNull String str) {
                copyOnWrite();
                instance.setMessage(str);
                return this;
            }
        }

        static {
            zzpn.registerDefaultInstance(BroadcastCommand.class, DEFAULT_INSTANCE);
        }

        private BroadcastCommand() {
        }

        @NonNull
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        @NonNull
        public static BroadcastCommand parseFrom(@NonNull byte[] data) throws zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void setMsg(String str) {
            str.getClass();
            this.msg_ = str;
        }

        @NonNull
        public String getMsg() {
            return this.msg_;
        }

        // Dispatches on the ordinal of the requested operation.
        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 2:
                    Object[] objects = new Object[]{"msg_"};
                    return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
                case 3:
                    return new BroadcastCommand();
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
                synchronized (BroadcastCommand.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new zzpg(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }

        final void setMessage(String str) {
            setMsg(str);
        }
    }

    public interface BroadcastCommandOrBuilder extends zzqy {
    }

    public static final class BroadcastCommandResponse extends zzpn<BroadcastCommandResponse, BroadcastCommandResponse.Builder> implements BroadcastCommandResponseOrBuilder {
        private static volatile zzrf<BroadcastCommandResponse> PARSER;
        private static final BroadcastCommandResponse DEFAULT_INSTANCE = new BroadcastCommandResponse();

        public static final class Builder extends zzpf<BroadcastCommandResponse, Builder> implements BroadcastCommandResponseOrBuilder {
            private Builder() {
                super(BroadcastCommandResponse.DEFAULT_INSTANCE);
            }

            Builder(byte[] unused) {
                this();
            }
        }

        static {
            zzpn.registerDefaultInstance(BroadcastCommandResponse.class, DEFAULT_INSTANCE);
        }

        private BroadcastCommandResponse() {
        }

        // Dispatches on the ordinal of the requested operation.
        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 2:
                    return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
                case 3:
                    return new BroadcastCommandResponse();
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
                synchronized (BroadcastCommandResponse.class) {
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

    public interface BroadcastCommandResponseOrBuilder extends zzqy {
    }

    public static final class Builder extends zzpf<AssistantBroadcastTrait, Builder> implements AssistantBroadcastTraitOrBuilder {
        private Builder() {
            super(AssistantBroadcastTrait.DEFAULT_INSTANCE);
        }

        Builder(byte[] unused) {
            this();
        }
    }

    static {
        zzpn.registerDefaultInstance(AssistantBroadcastTrait.class, DEFAULT_INSTANCE);
        assistantBroadcastTrait = zzpn.newSingularGeneratedExtension(Trait.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, 15, zzsl.MESSAGE, AssistantBroadcastTrait.class);
    }

    private AssistantBroadcastTrait() {
    }

    @NonNull
    public static AssistantBroadcastTrait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new AssistantBroadcastTrait();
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
            synchronized (AssistantBroadcastTrait.class) {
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
