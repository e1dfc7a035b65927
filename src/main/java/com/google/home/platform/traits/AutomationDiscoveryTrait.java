package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqq;
import com.google.android.gms.internal.home.zzqr;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

import java.util.List;

public final class AutomationDiscoveryTrait extends zzpn<AutomationDiscoveryTrait, AutomationDiscoveryTrait.Builder> implements AutomationDiscoveryTraitOrBuilder {
    private static final AutomationDiscoveryTrait DEFAULT_INSTANCE;
    private static volatile zzrf<AutomationDiscoveryTrait> PARSER;

    public static final class DiscoverAutomationCandidates extends zzpn<DiscoverAutomationCandidates, DiscoverAutomationCandidates.Builder> implements DiscoverAutomationCandidatesOrBuilder {
        private static final DiscoverAutomationCandidates DEFAULT_INSTANCE;
        private static volatile zzrf<DiscoverAutomationCandidates> PARSER = null;
        public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 1;
        private String structureObjectId_ = "";

        static {
            DiscoverAutomationCandidates discoverAutomationCandidates = new DiscoverAutomationCandidates();
            DEFAULT_INSTANCE = discoverAutomationCandidates;
            registerDefaultInstance(DiscoverAutomationCandidates.class, discoverAutomationCandidates);
        }

        private DiscoverAutomationCandidates() {
        }

        private void assignStructureObjectId(String str) {
            str.getClass();
            this.structureObjectId_ = str;
        }

        @NonNull
        public static Builder newInstance() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        final void setStructureObjectId(String str) {
            assignStructureObjectId(str);
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new DiscoverAutomationCandidates();
                }
                if (ordinal == 4) {
                    return new Builder();
                }
                if (ordinal != 5) {
                    if (ordinal == 6) {
                        zzrf<DiscoverAutomationCandidates> parser = PARSER;
                        if (parser == null) {
                            synchronized (DiscoverAutomationCandidates.class) {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"structureObjectId_"});
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends zzpf<DiscoverAutomationCandidates, Builder> implements DiscoverAutomationCandidatesOrBuilder {
            private Builder() {
                super(DiscoverAutomationCandidates.DEFAULT_INSTANCE);
            }

            @NonNull
            public Builder setStructureObjectId(@NonNull String str) {
                copyOnWrite();
                instance.setStructureObjectId(str);
                return this;
            }
        }
    }

    public interface DiscoverAutomationCandidatesOrBuilder extends zzqy {
    }

    public static final class DiscoverAutomationCandidatesResponse extends zzpn<DiscoverAutomationCandidatesResponse, DiscoverAutomationCandidatesResponse.Builder> implements DiscoverAutomationCandidatesResponseOrBuilder {
        public static final int AUTOMATION_CANDIDATE_NODES_FIELD_NUMBER = 1;
        private static final DiscoverAutomationCandidatesResponse DEFAULT_INSTANCE;
        public static final int METADATA_BY_ENTITY_ID_FIELD_NUMBER = 3;
        public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
        private static volatile zzrf<DiscoverAutomationCandidatesResponse> PARSER;
        private int bitField0_;
        private zzpz<AutomationCandidateNode> automationCandidateNodes_ = emptyProtobufList();
        private zzqr<String, EntityMetadata> metadataByEntityId_ = zzqr.zza();
        private String nextPageToken_ = "";

        static {
            DiscoverAutomationCandidatesResponse discoverAutomationCandidatesResponse = new DiscoverAutomationCandidatesResponse();
            DEFAULT_INSTANCE = discoverAutomationCandidatesResponse;
            registerDefaultInstance(DiscoverAutomationCandidatesResponse.class, discoverAutomationCandidatesResponse);
        }

        private DiscoverAutomationCandidatesResponse() {
        }

        @NonNull
        public static DiscoverAutomationCandidatesResponse parseFrom(@NonNull byte[] data) throws zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }

        @NonNull
        public List<AutomationCandidateNode> getAutomationCandidateNodesList() {
            return this.automationCandidateNodes_;
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new DiscoverAutomationCandidatesResponse();
                }
                if (ordinal == 4) {
                    return new Builder();
                }
                if (ordinal != 5) {
                    if (ordinal == 6) {
                        zzrf<DiscoverAutomationCandidatesResponse> parser = PARSER;
                        if (parser == null) {
                            synchronized (DiscoverAutomationCandidatesResponse.class) {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0003\0\u0001\u0001\u0003\u0003\u0001\u0001\0\u0001\u001b\u0002\u1208\0\u00032", new Object[]{"bitField0_", "automationCandidateNodes_", AutomationCandidateNode.class, "nextPageToken_", "metadataByEntityId_", MetadataByEntityIdDefaultEntryHolder.defaultEntry});
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends zzpf<DiscoverAutomationCandidatesResponse, Builder> implements DiscoverAutomationCandidatesResponseOrBuilder {
            private Builder() {
                super(DiscoverAutomationCandidatesResponse.DEFAULT_INSTANCE);
            }
        }

        private static final class MetadataByEntityIdDefaultEntryHolder {
            static final zzqq<String, EntityMetadata> defaultEntry = zzqq.zza(zzsl.STRING, "", zzsl.MESSAGE, EntityMetadata.getDefaultInstance());
        }
    }

    public interface DiscoverAutomationCandidatesResponseOrBuilder extends zzqy {
    }

    static {
        AutomationDiscoveryTrait automationDiscoveryTrait = new AutomationDiscoveryTrait();
        DEFAULT_INSTANCE = automationDiscoveryTrait;
        registerDefaultInstance(AutomationDiscoveryTrait.class, automationDiscoveryTrait);
    }

    private AutomationDiscoveryTrait() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new AutomationDiscoveryTrait();
            }
            if (ordinal == 4) {
                return new Builder();
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    zzrf<AutomationDiscoveryTrait> parser = PARSER;
                    if (parser == null) {
                        synchronized (AutomationDiscoveryTrait.class) {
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
            return newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", (Object[]) null);
        }
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends zzpf<AutomationDiscoveryTrait, Builder> implements AutomationDiscoveryTraitOrBuilder {
        private Builder() {
            super(AutomationDiscoveryTrait.DEFAULT_INSTANCE);
        }
    }
}
