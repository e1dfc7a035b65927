package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class InvalidNullParameterValue extends zzpn<InvalidNullParameterValue, InvalidNullParameterValue.Builder> implements InvalidNullParameterValueOrBuilder {
    public static final int EXPECTED_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile zzrf<InvalidNullParameterValue> PARSER;
    private static final InvalidNullParameterValue DEFAULT_INSTANCE = new InvalidNullParameterValue();
    private int bitField0_;
    private ValueType expected_;
    private Object field_;
    private int fieldCase_ = 0;

    static {
        zzpn.registerDefaultInstance(InvalidNullParameterValue.class, DEFAULT_INSTANCE);
    }

    private InvalidNullParameterValue() {
    }

    public enum FieldCase {
        @NonNull ID(1),
        @NonNull NAME(2),
        @NonNull FIELD_NOT_SET(0);
        
        private final int number;

        FieldCase(int i) {
            this.number = i;
        }

        @NonNull
        public static FieldCase forNumber(int i) {
            if (i == 0) {
                return FIELD_NOT_SET;
            }
            if (i == 1) {
                return ID;
            }
            if (i != 2) {
                return null;
            }
            return NAME;
        }

        public int getNumber() {
            return this.number;
        }
    }

    @NonNull
    public static InvalidNullParameterValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @NonNull
    public ValueType getExpected() {
        ValueType valueType = this.expected_;
        return valueType == null ? ValueType.getDefaultInstance() : valueType;
    }

    @Override
    protected final Object dynamicMethod(zzpm methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0003\u0001\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001>\u0000\u0002\u023b\u0000\u0003\u1009\u0000", new Object[]{"field_", "fieldCase_", "bitField0_", "expected_"});
            case 3:
                return new InvalidNullParameterValue();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zzrf<InvalidNullParameterValue> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidNullParameterValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    @NonNull
    public FieldCase getFieldCase() {
        return FieldCase.forNumber(this.fieldCase_);
    }

    public int getId() {
        if (this.fieldCase_ == 1) {
            return ((Integer) this.field_).intValue();
        }
        return 0;
    }

    @NonNull
    public String getName() {
        if (this.fieldCase_ == 2) {
            return (String) this.field_;
        }
        return "";
    }

    public static final class Builder extends zzpf<InvalidNullParameterValue, Builder> implements InvalidNullParameterValueOrBuilder {
        private Builder() {
            super(InvalidNullParameterValue.DEFAULT_INSTANCE);
        }

        Builder(byte[] bArr) {
            this();
        }
    }
}
