// Stand-in for the home SDK's MissingRequiredFields message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class MissingRequiredFields extends zzpn<MissingRequiredFields, MissingRequiredFields.Builder> implements MissingRequiredFieldsOrBuilder {
    public static final int FIELD_NAMES_FIELD_NUMBER = 1;
    private zzpz<String> fieldNames_ = emptyProtobufList();
    public List<String> getFieldNamesList() {
        return fieldNames_;
    }
    private void addFieldNames(String value) {
        if (!fieldNames_.isModifiable()) {
            fieldNames_ = mutableCopy(fieldNames_);
        }
        fieldNames_.add(value);
    }

    private MissingRequiredFields() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MissingRequiredFields();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\001\000\001\u021a", new Object[] {"fieldNames_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<MissingRequiredFields> parser = PARSER;
                if (parser == null) {
                    synchronized (MissingRequiredFields.class) {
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

    public static final class Builder extends zzpf<MissingRequiredFields, Builder> implements MissingRequiredFieldsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addFieldNames(String value) {
            copyOnWrite();
            instance.addFieldNames(value);
            return this;
        }

        public List<String> getFieldNamesList() {
            return instance.getFieldNamesList();
        }

    }

    private static final MissingRequiredFields DEFAULT_INSTANCE;
    private static volatile zzrf<MissingRequiredFields> PARSER;

    static {
        MissingRequiredFields defaultInstance = new MissingRequiredFields();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MissingRequiredFields.class, defaultInstance);
    }

    public static MissingRequiredFields getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static MissingRequiredFields parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
