// Stand-in for the home SDK's StructValue message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers, in the form of the first commit's messages: the
// encoding and decoding are protobuf-javalite's (field numbers chosen here, but for those the
// SDK's own wire check AutomationGraphValidator names).
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;
import java.util.List;

public final class StructValue extends zzpn<StructValue, StructValue.Builder> implements StructValueOrBuilder {
    public static final class Field extends zzpn<Field, Field.Builder> {
        public static final int ID_FIELD_NUMBER = 1;
        private int id_;
        public int getId() {
            return id_;
        }
        private void setId(int value) {
            id_ = value;
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_ = "";
        public String getName() {
            return name_;
        }
        /**
         * A null name is stored as given in this stub, unlike protobuf-javalite's generated
         * setters, which throw NullPointerException before assigning the field.
         */
        private void setName(String value) {
            name_ = value;
        }

        private Field() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Field();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\004\002\u0208", new Object[] {"id_", "name_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<Field> parser = PARSER;
                    if (parser == null) {
                        synchronized (Field.class) {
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

        public static final class Builder extends zzpf<Field, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setId(int value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            public int getId() {
                return instance.getId();
            }

            public Builder setName(String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public String getName() {
                return instance.getName();
            }

        }

        private static final Field DEFAULT_INSTANCE;
        private static volatile zzrf<Field> PARSER;

        static {
            Field defaultInstance = new Field();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(Field.class, defaultInstance);
        }

        public static Field getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Field parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final int STRUCT_TYPE_FIELD_NUMBER = 1;
    private String structType_ = "";
    public String getStructType() {
        return structType_;
    }
    /**
     * A null value is stored as given in this stub, unlike protobuf-javalite's generated setters,
     * which throw NullPointerException before assigning the field.
     */
    private void setStructType(String value) {
        structType_ = value;
    }

    public static final int FIELDS_FIELD_NUMBER = 2;
    private zzpz<Field> fields_ = emptyProtobufList();
    public List<Field> getFieldsList() {
        return fields_;
    }
    public Field getFields(int index) {
        return fields_.get(index);
    }
    /**
     * A null Field is appended as given in this stub, whereas protobuf-javalite's generated adders
     * throw NullPointerException before adding to the list.
     */
    private void addFields(Field value) {
        if (!fields_.isModifiable()) {
            fields_ = mutableCopy(fields_);
        }
        fields_.add(value);
    }

    private StructValue() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StructValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\001\000\001\u0208\002\033", new Object[] {"structType_", "fields_", Field.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<StructValue> parser = PARSER;
                if (parser == null) {
                    synchronized (StructValue.class) {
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

    public static final class Builder extends zzpf<StructValue, Builder> implements StructValueOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setStructType(String value) {
            copyOnWrite();
            instance.setStructType(value);
            return this;
        }

        public String getStructType() {
            return instance.getStructType();
        }

        public Builder addFields(Field value) {
            copyOnWrite();
            instance.addFields(value);
            return this;
        }

        public List<Field> getFieldsList() {
            return instance.getFieldsList();
        }

    }

    private static final StructValue DEFAULT_INSTANCE;
    private static volatile zzrf<StructValue> PARSER;

    static {
        StructValue defaultInstance = new StructValue();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(StructValue.class, defaultInstance);
    }

    public static StructValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static StructValue parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
