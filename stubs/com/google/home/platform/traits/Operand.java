// Stand-in for the home SDK's Operand message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class Operand extends zzpn<Operand, Operand.Builder> {
    private int typeCase_ = 0;
    private Object type_;

    public enum TypeCase {
        CONSTANT(1),
        REFERENCE(2),
        EXPRESSION(3),
        FIELD_ID(4),
        FIELD_NAME(5),
        REFERENCE_DECLARATION(6),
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
                case 1: return CONSTANT;
                case 2: return REFERENCE;
                case 3: return EXPRESSION;
                case 4: return FIELD_ID;
                case 5: return FIELD_NAME;
                case 6: return REFERENCE_DECLARATION;
                case 0: return TYPE_NOT_SET;
                default: return null;
            }
        }
    }

    public TypeCase getTypeCase() {
        return TypeCase.forNumber(typeCase_);
    }

    public static final int CONSTANT_FIELD_NUMBER = 1;
    // The constant is kept in memory only: the Value stand-in is no message, so it has no wire form.
    public Value getConstant() {
        // When no constant is set, each call builds a new empty Value, so two calls give different
        // objects; protobuf-javalite's generated getters return one shared default instance.
        return typeCase_ == 1 ? (Value) type_ : Value.newBuilder().build();
    }
    /**
     * This setter and the other five private setters store null without a check, whereas
     * protobuf-javalite's generated setters throw a NullPointerException.
     */
    private void setConstant(Value value) {
        typeCase_ = 1;
        type_ = value;
    }

    public static final int REFERENCE_FIELD_NUMBER = 2;
    public String getReference() {
        return typeCase_ == 2 ? (String) type_ : "";
    }
    private void setReference(String value) {
        typeCase_ = 2;
        type_ = value;
    }

    public static final int EXPRESSION_FIELD_NUMBER = 3;
    public Expression getExpression() {
        return typeCase_ == 3 ? (Expression) type_ : Expression.getDefaultInstance();
    }
    private void setExpression(Expression value) {
        typeCase_ = 3;
        type_ = value;
    }

    public static final int FIELD_ID_FIELD_NUMBER = 4;
    public int getFieldId() {
        return typeCase_ == 4 ? (Integer) type_ : 0;
    }
    private void setFieldId(int value) {
        typeCase_ = 4;
        type_ = value;
    }

    public static final int FIELD_NAME_FIELD_NUMBER = 5;
    public String getFieldName() {
        return typeCase_ == 5 ? (String) type_ : "";
    }
    private void setFieldName(String value) {
        typeCase_ = 5;
        type_ = value;
    }

    public static final int REFERENCE_DECLARATION_FIELD_NUMBER = 6;
    public String getReferenceDeclaration() {
        return typeCase_ == 6 ? (String) type_ : "";
    }
    private void setReferenceDeclaration(String value) {
        typeCase_ = 6;
        type_ = value;
    }

    private Operand() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Operand();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\005\001\000\002\006\005\000\000\000\002\u023b\000\003\074\000\004\067\000\005\u023b\000\006\u023b\000", new Object[] {"type_", "typeCase_", Expression.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<Operand> parser = PARSER;
                if (parser == null) {
                    synchronized (Operand.class) {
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

    public static final class Builder extends zzpf<Operand, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setConstant(Value value) {
            copyOnWrite();
            instance.setConstant(value);
            return this;
        }

        public Value getConstant() {
            return instance.getConstant();
        }

        public Builder setReference(String value) {
            copyOnWrite();
            instance.setReference(value);
            return this;
        }

        public String getReference() {
            return instance.getReference();
        }

        public Builder setExpression(Expression value) {
            copyOnWrite();
            instance.setExpression(value);
            return this;
        }

        public Expression getExpression() {
            return instance.getExpression();
        }

        public Builder setExpression(Expression.Builder value) {
            copyOnWrite();
            instance.setExpression(value.build());
            return this;
        }

        public Builder setFieldId(int value) {
            copyOnWrite();
            instance.setFieldId(value);
            return this;
        }

        public int getFieldId() {
            return instance.getFieldId();
        }

        public Builder setFieldName(String value) {
            copyOnWrite();
            instance.setFieldName(value);
            return this;
        }

        public String getFieldName() {
            return instance.getFieldName();
        }

        public Builder setReferenceDeclaration(String value) {
            copyOnWrite();
            instance.setReferenceDeclaration(value);
            return this;
        }

        public String getReferenceDeclaration() {
            return instance.getReferenceDeclaration();
        }

    }

    private static final Operand DEFAULT_INSTANCE;
    private static volatile zzrf<Operand> PARSER;

    static {
        Operand defaultInstance = new Operand();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Operand.class, defaultInstance);
    }

    public static Operand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Operand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
