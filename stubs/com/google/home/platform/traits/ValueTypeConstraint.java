// Stand-in for the home SDK's ValueTypeConstraint message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers (automation.serialization.AutomationCandidateConverter, ValidationIssueConverter), in the form of the first commit's messages:
// the encoding and decoding are protobuf-javalite's (field numbers chosen here), with only the fields the callers read.
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** The values a parameter accepts: a number range from lower bound to upper bound by step, on the value itself or on each element of a list value. */
public final class ValueTypeConstraint extends zzpn<ValueTypeConstraint, ValueTypeConstraint.Builder> {
    public static final int HAS_RANGE_FIELD_NUMBER = 1;
    private boolean hasRange_ = false;
    /** Whether the range below is set; without it the message constrains nothing. */
    public boolean getHasRange() {
        return hasRange_;
    }
    private void setHasRange(boolean value) {
        hasRange_ = value;
    }

    public static final int LOWER_BOUND_FIELD_NUMBER = 2;
    private double lowerBound_ = 0.0;
    /** The smallest value accepted. */
    public double getLowerBound() {
        return lowerBound_;
    }
    private void setLowerBound(double value) {
        lowerBound_ = value;
    }

    public static final int UPPER_BOUND_FIELD_NUMBER = 3;
    private double upperBound_ = 0.0;
    /** The largest value accepted. */
    public double getUpperBound() {
        return upperBound_;
    }
    private void setUpperBound(double value) {
        upperBound_ = value;
    }

    public static final int STEP_FIELD_NUMBER = 4;
    private double step_ = 0.0;
    /** The step between accepted values from the lower bound. */
    public double getStep() {
        return step_;
    }
    private void setStep(double value) {
        step_ = value;
    }

    public static final int LIST_ELEMENTS_FIELD_NUMBER = 5;
    private boolean listElements_ = false;
    /** Whether the range applies to each element of a list value. */
    public boolean getListElements() {
        return listElements_;
    }
    private void setListElements(boolean value) {
        listElements_ = value;
    }

    private ValueTypeConstraint() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueTypeConstraint();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\005\000\000\001\005\005\000\000\000\001\007\002\000\003\000\004\000\005\007", new Object[] {"hasRange_", "lowerBound_", "upperBound_", "step_", "listElements_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<ValueTypeConstraint> parser = PARSER;
                if (parser == null) {
                    synchronized (ValueTypeConstraint.class) {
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

    public static final class Builder extends zzpf<ValueTypeConstraint, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setHasRange(boolean value) {
            copyOnWrite();
            instance.setHasRange(value);
            return this;
        }

        public boolean getHasRange() {
            return instance.getHasRange();
        }

        public Builder setLowerBound(double value) {
            copyOnWrite();
            instance.setLowerBound(value);
            return this;
        }

        public double getLowerBound() {
            return instance.getLowerBound();
        }

        public Builder setUpperBound(double value) {
            copyOnWrite();
            instance.setUpperBound(value);
            return this;
        }

        public double getUpperBound() {
            return instance.getUpperBound();
        }

        public Builder setStep(double value) {
            copyOnWrite();
            instance.setStep(value);
            return this;
        }

        public double getStep() {
            return instance.getStep();
        }

        public Builder setListElements(boolean value) {
            copyOnWrite();
            instance.setListElements(value);
            return this;
        }

        public boolean getListElements() {
            return instance.getListElements();
        }

    }

    private static final ValueTypeConstraint DEFAULT_INSTANCE;
    private static volatile zzrf<ValueTypeConstraint> PARSER;

    static {
        ValueTypeConstraint defaultInstance = new ValueTypeConstraint();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ValueTypeConstraint.class, defaultInstance);
    }

    public static ValueTypeConstraint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ValueTypeConstraint parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
