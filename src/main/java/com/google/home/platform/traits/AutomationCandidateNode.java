package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzpv;
import com.google.android.gms.internal.home.zzpw;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;

import java.util.List;

public final class AutomationCandidateNode extends zzpn<AutomationCandidateNode, AutomationCandidateNode.Builder> implements AutomationCandidateNodeOrBuilder {
    public static final int COMMAND_ID_FIELD_NUMBER = 9;
    private static final AutomationCandidateNode DEFAULT_INSTANCE;
    public static final int ENTITY_DETAILS_FIELD_NUMBER = 6;
    public static final int EVENT_ID_FIELD_NUMBER = 8;
    public static final int NODE_TYPES_FIELD_NUMBER = 4;
    public static final int PARAMETER_DETAILS_FIELD_NUMBER = 3;
    private static volatile zzrf<AutomationCandidateNode> PARSER = null;
    private static final zzpw<NodeType> nodeTypes_converter_ = new zzpw<NodeType>() {
        @Override
        public NodeType convert(int i) {
            NodeType forNumber = NodeType.forNumber(i);
            return forNumber == null ? NodeType.UNRECOGNIZED : forNumber;
        }
    };
    public static final int TRAIT_ID_FIELD_NUMBER = 7;
    public static final int UNSUPPORTED_REASONS_FIELD_NUMBER = 5;
    private Object behaviorType_;
    private int behaviorTypeCase_ = 0;
    private int bitField0_;
    private EntityDetails entityDetails_;
    private zzpz<ParameterDetails> parameterDetails_ = emptyProtobufList();
    private int nodeTypesMemoizedSerializedSize;
    private zzpv nodeTypes_ = emptyIntList();
    private zzpz<UnsupportedCandidateReason> unsupportedReasons_ = emptyProtobufList();

    static {
        AutomationCandidateNode automationCandidateNode = new AutomationCandidateNode();
        DEFAULT_INSTANCE = automationCandidateNode;
        registerDefaultInstance(AutomationCandidateNode.class, automationCandidateNode);
    }

    private AutomationCandidateNode() {
    }

    // Dispatches the generated-message operations selected by the method ordinal.
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new AutomationCandidateNode();
            }
            if (ordinal == 4) {
                return new Builder();
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    zzrf<AutomationCandidateNode> parser = PARSER;
                    if (parser == null) {
                        synchronized (AutomationCandidateNode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new zzpg<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                throw null;
            }
        } else {
            return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0007\u0001\u0001\u0003\t\u0007\0\u0003\0\u0003\u001b\u0004,\u0005\u001b\u0006\u1009\0\u0007\u023b\0\b\u023b\0\t\u023b\0", new Object[]{"behaviorType_", "behaviorTypeCase_", "bitField0_", "parameterDetails_", ParameterDetails.class, "nodeTypes_", "unsupportedReasons_", UnsupportedCandidateReason.class, "entityDetails_"});
        }
        return DEFAULT_INSTANCE;
    }

    @NonNull
    public BehaviorTypeCase getBehaviorTypeCase() {
        return BehaviorTypeCase.forNumber(this.behaviorTypeCase_);
    }

    @NonNull
    public String getCommandId() {
        return this.behaviorTypeCase_ == 9 ? (String) this.behaviorType_ : "";
    }

    @NonNull
    public EntityDetails getEntityDetails() {
        EntityDetails entityDetails = this.entityDetails_;
        return entityDetails == null ? EntityDetails.getDefaultInstance() : entityDetails;
    }

    @NonNull
    public String getEventId() {
        return this.behaviorTypeCase_ == 8 ? (String) this.behaviorType_ : "";
    }

    @NonNull
    public List<ParameterDetails> getParameterDetailsList() {
        return this.parameterDetails_;
    }

    @NonNull
    public String getTraitId() {
        return this.behaviorTypeCase_ == 7 ? (String) this.behaviorType_ : "";
    }

    @NonNull
    public List<UnsupportedCandidateReason> getUnsupportedReasonsList() {
        return this.unsupportedReasons_;
    }

    public enum BehaviorTypeCase {
        TRAIT_ID(7),
        EVENT_ID(8),
        COMMAND_ID(9),
        BEHAVIORTYPE_NOT_SET(0);
        
        private final int value;

        private BehaviorTypeCase(int i) {
            this.value = i;
        }

        @NonNull
        public static BehaviorTypeCase forNumber(int i) {
            if (i == 0) {
                return BEHAVIORTYPE_NOT_SET;
            }
            if (i == 7) {
                return TRAIT_ID;
            }
            if (i == 8) {
                return EVENT_ID;
            }
            if (i != 9) {
                return null;
            }
            return COMMAND_ID;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public enum NodeType implements zzpr {
        UNSPECIFIED(0),
        STARTER(1),
        STATE_READER(2),
        ACTION(3),
        UNRECOGNIZED(-1);
        
        public static final int ACTION_VALUE = 3;
        public static final int STARTER_VALUE = 1;
        public static final int STATE_READER_VALUE = 2;
        public static final int UNSPECIFIED_VALUE = 0;
        private static final zzps<NodeType> internalValueMap = new zzps<NodeType>() {
            @Override
            public NodeType findValueByNumber(int i) {
                return NodeType.forNumber(i);
            }
        };
        private final int value;

        private NodeType(int i) {
            this.value = i;
        }

        @NonNull
        public static NodeType forNumber(int i) {
            if (i == 0) {
                return UNSPECIFIED;
            }
            if (i == 1) {
                return STARTER;
            }
            if (i == 2) {
                return STATE_READER;
            }
            if (i != 3) {
                return null;
            }
            return ACTION;
        }

        public static zzps<NodeType> internalGetValueMap() {
            return internalValueMap;
        }

        public static zzpt internalGetVerifier() {
            return NodeTypeVerifier.verifier;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Override
        @NonNull
        public final String toString() {
            if (this == UNRECOGNIZED) {
                return name();
            }
            return Integer.toString(getNumber());
        }

        private static final class NodeTypeVerifier implements zzpt {
            static final zzpt verifier = new NodeTypeVerifier();

            @Override
            public boolean isInRange(int i) {
                return NodeType.forNumber(i) != null;
            }
        }
    }

    public static final class Builder extends zzpf<AutomationCandidateNode, Builder> implements AutomationCandidateNodeOrBuilder {
        private Builder() {
            super(AutomationCandidateNode.DEFAULT_INSTANCE);
        }
    }
}
