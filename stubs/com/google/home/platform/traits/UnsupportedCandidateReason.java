// Stand-in for the home SDK's UnsupportedCandidateReason message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers (automation.serialization.AutomationCandidateConverter, ValidationIssueConverter), in the form of the first commit's messages:
// the encoding and decoding are protobuf-javalite's (field numbers chosen here), with only the fields the callers read.
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** Why the home service can't use an entity in an automation: a reason number (see the REASON_ constants) and, for missing presence sensing, the kind of setup that is missing. */
public final class UnsupportedCandidateReason extends zzpn<UnsupportedCandidateReason, UnsupportedCandidateReason.Builder> {
    public static final int REASON_MISSING_STRUCTURE_ADDRESS_SETUP = 1;
    public static final int REASON_MISSING_SUBSCRIPTION = 2;
    public static final int REASON_MISSING_PRESENCE_SENSING_SETUP = 3;

    public static final int REASON_TYPE_FIELD_NUMBER = 1;
    private int reasonType_ = 0;
    /** The reason: one of the REASON_ constants; other numbers have no SDK counterpart. */
    public int getReasonType() {
        return reasonType_;
    }
    private void setReasonType(int value) {
        reasonType_ = value;
    }

    public static final int PRESENCE_SETUP_TYPE_FIELD_NUMBER = 2;
    private int presenceSetupType_ = 0;
    /** For REASON_MISSING_PRESENCE_SENSING_SETUP: 1 structure presence, 2 user presence, else unspecified. */
    public int getPresenceSetupType() {
        return presenceSetupType_;
    }
    private void setPresenceSetupType(int value) {
        presenceSetupType_ = value;
    }

    private UnsupportedCandidateReason() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsupportedCandidateReason();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\004\002\004", new Object[] {"reasonType_", "presenceSetupType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<UnsupportedCandidateReason> parser = PARSER;
                if (parser == null) {
                    synchronized (UnsupportedCandidateReason.class) {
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

    public static final class Builder extends zzpf<UnsupportedCandidateReason, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setReasonType(int value) {
            copyOnWrite();
            instance.setReasonType(value);
            return this;
        }

        public int getReasonType() {
            return instance.getReasonType();
        }

        public Builder setPresenceSetupType(int value) {
            copyOnWrite();
            instance.setPresenceSetupType(value);
            return this;
        }

        public int getPresenceSetupType() {
            return instance.getPresenceSetupType();
        }

    }

    private static final UnsupportedCandidateReason DEFAULT_INSTANCE;
    private static volatile zzrf<UnsupportedCandidateReason> PARSER;

    static {
        UnsupportedCandidateReason defaultInstance = new UnsupportedCandidateReason();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UnsupportedCandidateReason.class, defaultInstance);
    }

    public static UnsupportedCandidateReason getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UnsupportedCandidateReason parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
