// Stand-in for the home SDK's ValueType message (com.google.home.platform.traits), which the first commit lacks and no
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

/**
 * Describes a value's type as a oneof of seven kinds: a primitive kind, a struct, enum, entity or
 * wildcard name, or a nested ListType or MapType. ListType and MapType hold ValueType elements,
 * keys and values in turn, so types can nest. The chosen kind sits in type_, and its field number
 * sits in typeCase_. Each setter writes both fields, so a later set replaces the earlier kind:
 * after setStructType("a") and then setEnumType("b"), getStructType gives "". A getter returns its
 * value only when typeCase_ matches; otherwise it gives an empty string, 0 or a default instance.
 * A fresh instance reports TYPE_NOT_SET.
 */
public final class ValueType extends zzpn<ValueType, ValueType.Builder> {
    public enum PrimitiveType implements zzpr {
        PT_UNSPECIFIED(0),
        PT_BOOL(1),
        PT_INT(2),
        PT_UINT(3),
        PT_DOUBLE(4),
        PT_STRING(5),
        PT_BYTES(6),
        UNRECOGNIZED(-1);

        private final int value;

        PrimitiveType(int value) {
            this.value = value;
        }

        /**
         * Returns -1 for UNRECOGNIZED, so setPrimitiveType(UNRECOGNIZED) stores -1, and
         * getPrimitiveType maps -1 back to UNRECOGNIZED through forNumber's null. Enums generated
         * by protobuf throw IllegalArgumentException here instead.
         */
        @Override
        public int getNumber() {
            return value;
        }

        public static PrimitiveType forNumber(int value) {
            switch (value) {
                case 0: return PT_UNSPECIFIED;
                case 1: return PT_BOOL;
                case 2: return PT_INT;
                case 3: return PT_UINT;
                case 4: return PT_DOUBLE;
                case 5: return PT_STRING;
                case 6: return PT_BYTES;
                default: return null;
            }
        }
    }

    public static final class ListType extends zzpn<ListType, ListType.Builder> {
        public static final int ELEMENT_TYPE_FIELD_NUMBER = 1;
        private ValueType elementType_;
        public ValueType getElementType() {
            return elementType_ == null ? ValueType.getDefaultInstance() : elementType_;
        }
        private void setElementType(ValueType value) {
            elementType_ = value;
        }

        private ListType() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ListType();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\011", new Object[] {"elementType_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<ListType> parser = PARSER;
                    if (parser == null) {
                        synchronized (ListType.class) {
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

        public static final class Builder extends zzpf<ListType, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setElementType(ValueType value) {
                copyOnWrite();
                instance.setElementType(value);
                return this;
            }

            public ValueType getElementType() {
                return instance.getElementType();
            }

            public Builder setElementType(ValueType.Builder value) {
                copyOnWrite();
                instance.setElementType(value.build());
                return this;
            }

        }

        private static final ListType DEFAULT_INSTANCE;
        private static volatile zzrf<ListType> PARSER;

        static {
            ListType defaultInstance = new ListType();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(ListType.class, defaultInstance);
        }

        public static ListType getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ListType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final class MapType extends zzpn<MapType, MapType.Builder> {
        public static final int KEY_TYPE_FIELD_NUMBER = 1;
        private ValueType keyType_;
        public ValueType getKeyType() {
            return keyType_ == null ? ValueType.getDefaultInstance() : keyType_;
        }
        private void setKeyType(ValueType value) {
            keyType_ = value;
        }

        public static final int VALUE_TYPE_FIELD_NUMBER = 2;
        private ValueType valueType_;
        public ValueType getValueType() {
            return valueType_ == null ? ValueType.getDefaultInstance() : valueType_;
        }
        private void setValueType(ValueType value) {
            valueType_ = value;
        }

        private MapType() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MapType();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\011\002\011", new Object[] {"keyType_", "valueType_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<MapType> parser = PARSER;
                    if (parser == null) {
                        synchronized (MapType.class) {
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

        public static final class Builder extends zzpf<MapType, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setKeyType(ValueType value) {
                copyOnWrite();
                instance.setKeyType(value);
                return this;
            }

            public ValueType getKeyType() {
                return instance.getKeyType();
            }

            public Builder setKeyType(ValueType.Builder value) {
                copyOnWrite();
                instance.setKeyType(value.build());
                return this;
            }

            public Builder setValueType(ValueType value) {
                copyOnWrite();
                instance.setValueType(value);
                return this;
            }

            public ValueType getValueType() {
                return instance.getValueType();
            }

            public Builder setValueType(ValueType.Builder value) {
                copyOnWrite();
                instance.setValueType(value.build());
                return this;
            }

        }

        private static final MapType DEFAULT_INSTANCE;
        private static volatile zzrf<MapType> PARSER;

        static {
            MapType defaultInstance = new MapType();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(MapType.class, defaultInstance);
        }

        public static MapType getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static MapType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    private int typeCase_ = 0;
    private Object type_;

    public enum TypeCase {
        PRIMITIVE_TYPE(1),
        STRUCT_TYPE(2),
        ENUM_TYPE(3),
        LIST_TYPE(4),
        MAP_TYPE(5),
        ENTITY_TYPE(6),
        WILDCARD_TYPE(7),
        TYPE_NOT_SET(0);

        private final int value;

        TypeCase(int value) {
            this.value = value;
        }

        public int getNumber() {
            return value;
        }

        public static TypeCase forNumber(int value) {
            switch (value) {
                case 1: return PRIMITIVE_TYPE;
                case 2: return STRUCT_TYPE;
                case 3: return ENUM_TYPE;
                case 4: return LIST_TYPE;
                case 5: return MAP_TYPE;
                case 6: return ENTITY_TYPE;
                case 7: return WILDCARD_TYPE;
                case 0: return TYPE_NOT_SET;
                default: return null;
            }
        }
    }

    public TypeCase getTypeCase() {
        return TypeCase.forNumber(typeCase_);
    }

    public static final int PRIMITIVE_TYPE_FIELD_NUMBER = 1;
    public int getPrimitiveTypeValue() {
        return typeCase_ == 1 ? (Integer) type_ : 0;
    }
    public PrimitiveType getPrimitiveType() {
        PrimitiveType e = PrimitiveType.forNumber(getPrimitiveTypeValue());
        return e == null ? PrimitiveType.UNRECOGNIZED : e;
    }
    private void setPrimitiveType(PrimitiveType value) {
        typeCase_ = 1;
        type_ = value.getNumber();
    }

    public static final int STRUCT_TYPE_FIELD_NUMBER = 2;
    public String getStructType() {
        return typeCase_ == 2 ? (String) type_ : "";
    }
    private void setStructType(String value) {
        typeCase_ = 2;
        type_ = value;
    }

    public static final int ENUM_TYPE_FIELD_NUMBER = 3;
    public String getEnumType() {
        return typeCase_ == 3 ? (String) type_ : "";
    }
    private void setEnumType(String value) {
        typeCase_ = 3;
        type_ = value;
    }

    public static final int LIST_TYPE_FIELD_NUMBER = 4;
    public ListType getListType() {
        return typeCase_ == 4 ? (ListType) type_ : ListType.getDefaultInstance();
    }
    private void setListType(ListType value) {
        typeCase_ = 4;
        type_ = value;
    }

    public static final int MAP_TYPE_FIELD_NUMBER = 5;
    public MapType getMapType() {
        return typeCase_ == 5 ? (MapType) type_ : MapType.getDefaultInstance();
    }
    private void setMapType(MapType value) {
        typeCase_ = 5;
        type_ = value;
    }

    public static final int ENTITY_TYPE_FIELD_NUMBER = 6;
    public String getEntityType() {
        return typeCase_ == 6 ? (String) type_ : "";
    }
    private void setEntityType(String value) {
        typeCase_ = 6;
        type_ = value;
    }

    public static final int WILDCARD_TYPE_FIELD_NUMBER = 7;
    public String getWildcardType() {
        return typeCase_ == 7 ? (String) type_ : "";
    }
    private void setWildcardType(String value) {
        typeCase_ = 7;
        type_ = value;
    }

    private ValueType() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueType();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\007\001\000\001\007\007\000\000\000\001\077\000\002\u023b\000\003\u023b\000\004\074\000\005\074\000\006\u023b\000\007\u023b\000", new Object[] {"type_", "typeCase_", ListType.class, MapType.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<ValueType> parser = PARSER;
                if (parser == null) {
                    synchronized (ValueType.class) {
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

    public static final class Builder extends zzpf<ValueType, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPrimitiveType(PrimitiveType value) {
            copyOnWrite();
            instance.setPrimitiveType(value);
            return this;
        }

        public PrimitiveType getPrimitiveType() {
            return instance.getPrimitiveType();
        }

        public Builder setStructType(String value) {
            copyOnWrite();
            instance.setStructType(value);
            return this;
        }

        public String getStructType() {
            return instance.getStructType();
        }

        public Builder setEnumType(String value) {
            copyOnWrite();
            instance.setEnumType(value);
            return this;
        }

        public String getEnumType() {
            return instance.getEnumType();
        }

        public Builder setListType(ListType value) {
            copyOnWrite();
            instance.setListType(value);
            return this;
        }

        public ListType getListType() {
            return instance.getListType();
        }

        public Builder setListType(ListType.Builder value) {
            copyOnWrite();
            instance.setListType(value.build());
            return this;
        }

        public Builder setMapType(MapType value) {
            copyOnWrite();
            instance.setMapType(value);
            return this;
        }

        public MapType getMapType() {
            return instance.getMapType();
        }

        public Builder setMapType(MapType.Builder value) {
            copyOnWrite();
            instance.setMapType(value.build());
            return this;
        }

        public Builder setEntityType(String value) {
            copyOnWrite();
            instance.setEntityType(value);
            return this;
        }

        public String getEntityType() {
            return instance.getEntityType();
        }

        public Builder setWildcardType(String value) {
            copyOnWrite();
            instance.setWildcardType(value);
            return this;
        }

        public String getWildcardType() {
            return instance.getWildcardType();
        }

    }

    private static final ValueType DEFAULT_INSTANCE;
    private static volatile zzrf<ValueType> PARSER;

    static {
        ValueType defaultInstance = new ValueType();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ValueType.class, defaultInstance);
    }

    public static ValueType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ValueType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
