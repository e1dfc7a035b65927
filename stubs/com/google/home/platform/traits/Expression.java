// Stand-in for the home SDK's Expression message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Models an operator expression with three fields: an Operator code as field 1, Operand messages
 * as repeated field 2 and an id string as field 3. getOp maps the stored code back through
 * forNumber, so any code outside 0 to 21 reads as UNRECOGNIZED rather than null.
 */
public final class Expression extends zzpn<Expression, Expression.Builder> implements ExpressionOrBuilder {
    public enum Operator implements zzpr {
        OPERATOR_UNSPECIFIED(0),
        NOT(1),
        EQUAL(2),
        NOT_EQUAL(3),
        AND(4),
        OR(5),
        GREATER_THAN(6),
        GREATER_THAN_OR_EQUAL(7),
        LESS_THAN(8),
        LESS_THAN_OR_EQUAL(9),
        BETWEEN(10),
        BETWEEN_TIMES(11),
        PLUS(12),
        MINUS(13),
        MULTIPLY(14),
        DIVIDE(15),
        FIELD_SELECT(16),
        LIST_COMPREHENSION_ANY(17),
        LIST_COMPREHENSION_ALL(18),
        LIST_COMPREHENSION_NONE(19),
        LIST_COMPREHENSION_FILTER(20),
        LIST_COMPREHENSION_MAP(21),
        UNRECOGNIZED(-1);

        private final int value;

        Operator(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return value;
        }

        public static Operator forNumber(int value) {
            switch (value) {
                case 0: return OPERATOR_UNSPECIFIED;
                case 1: return NOT;
                case 2: return EQUAL;
                case 3: return NOT_EQUAL;
                case 4: return AND;
                case 5: return OR;
                case 6: return GREATER_THAN;
                case 7: return GREATER_THAN_OR_EQUAL;
                case 8: return LESS_THAN;
                case 9: return LESS_THAN_OR_EQUAL;
                case 10: return BETWEEN;
                case 11: return BETWEEN_TIMES;
                case 12: return PLUS;
                case 13: return MINUS;
                case 14: return MULTIPLY;
                case 15: return DIVIDE;
                case 16: return FIELD_SELECT;
                case 17: return LIST_COMPREHENSION_ANY;
                case 18: return LIST_COMPREHENSION_ALL;
                case 19: return LIST_COMPREHENSION_NONE;
                case 20: return LIST_COMPREHENSION_FILTER;
                case 21: return LIST_COMPREHENSION_MAP;
                default: return null;
            }
        }
    }

    public static final int OP_FIELD_NUMBER = 1;
    private int op_;
    public Operator getOp() {
        Operator e = Operator.forNumber(op_);
        return e == null ? Operator.UNRECOGNIZED : e;
    }
    /**
     * UNRECOGNIZED answers -1 from getNumber in this stub, so setOp(UNRECOGNIZED) stores -1.
     * Protobuf-generated enums throw IllegalArgumentException from getNumber on UNRECOGNIZED, so
     * the same call fails there.
     */
    private void setOp(Operator value) {
        op_ = value.getNumber();
    }

    /** The operator, under the name the SDK's expression converter reads. */
    public Operator getOperator() {
        return getOp();
    }

    public static final int OPERANDS_FIELD_NUMBER = 2;
    private zzpz<Operand> operands_ = emptyProtobufList();
    public List<Operand> getOperandsList() {
        return operands_;
    }
    public Operand getOperands(int index) {
        return operands_.get(index);
    }
    private void addOperands(Operand value) {
        if (!operands_.isModifiable()) {
            operands_ = mutableCopy(operands_);
        }
        operands_.add(value);
    }

    public static final int EXPRESSION_ID_FIELD_NUMBER = 3;
    private String expressionId_ = "";
    public String getExpressionId() {
        return expressionId_;
    }
    private void setExpressionId(String value) {
        expressionId_ = value;
    }

    private Expression() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Expression();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\001\000\001\014\002\033\003\u0208", new Object[] {"op_", "operands_", Operand.class, "expressionId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<Expression> parser = PARSER;
                if (parser == null) {
                    synchronized (Expression.class) {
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

    public static final class Builder extends zzpf<Expression, Builder> implements ExpressionOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setOp(Operator value) {
            copyOnWrite();
            instance.setOp(value);
            return this;
        }

        public Operator getOp() {
            return instance.getOp();
        }

        public Builder addOperands(Operand value) {
            copyOnWrite();
            instance.addOperands(value);
            return this;
        }

        public Builder addAllOperands(Iterable<? extends Operand> values) {
            copyOnWrite();
            for (Operand value : values) {
                instance.addOperands(value);
            }
            return this;
        }

        public List<Operand> getOperandsList() {
            return instance.getOperandsList();
        }

        public Builder setExpressionId(String value) {
            copyOnWrite();
            instance.setExpressionId(value);
            return this;
        }

        public String getExpressionId() {
            return instance.getExpressionId();
        }

    }

    private static final Expression DEFAULT_INSTANCE;
    private static volatile zzrf<Expression> PARSER;

    static {
        Expression defaultInstance = new Expression();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Expression.class, defaultInstance);
    }

    public static Expression getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Expression parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
