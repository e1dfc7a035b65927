package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;

import java.util.List;

/** Metadata about a specific entity. */
public final class EntityDetails extends zzpn<EntityDetails, EntityDetails.Builder>
        implements
                EntityDetailsOrBuilder {
    private EntityDetails() {
        this.entityObjectId_ = "";
        this.componentObjectId_ = "";
        this.types_ = emptyProtobufList();
    }

    public static final int ENTITY_OBJECT_ID_FIELD_NUMBER = 1;
    private String entityObjectId_;

    /**
     * Entity object id associated with the entity.
     *
     * @return The entityObjectId.
     */
    @androidx.annotation.NonNull
    public String getEntityObjectId() {
        return entityObjectId_;
    }

    public static final int COMPONENT_OBJECT_ID_FIELD_NUMBER = 2;
    private String componentObjectId_;

    public static final int TYPES_FIELD_NUMBER = 3;
    private zzpz<String> types_;

    /**
     * List of entity types.
     *
     * @return A list containing the types.
     */
    @androidx.annotation.NonNull
    public List<String> getTypesList() {
        return types_;
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EntityDetails();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[] {
                        "entityObjectId_",
                        "componentObjectId_",
                        "types_",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0004\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003"
                                + "\u021a",
                        objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<EntityDetails> parser = PARSER;
                if (parser == null) {
                    synchronized (EntityDetails.class) {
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
        }
        throw null;
    }

    public static final class Builder extends zzpf<EntityDetails, Builder>
            implements EntityDetailsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final EntityDetails DEFAULT_INSTANCE = new EntityDetails();

    static {
        registerDefaultInstance(EntityDetails.class, DEFAULT_INSTANCE);
    }

    @NonNull
    public static EntityDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile zzrf<EntityDetails> PARSER;
}
