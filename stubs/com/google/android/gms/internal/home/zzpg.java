// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the parser that builds a message from its default instance, on protobuf-javalite's AbstractParser.
package com.google.android.gms.internal.home;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

public class zzpg<T extends GeneratedMessageLite<T, ?>> extends AbstractParser<T> implements zzrf<T> {
    private final T defaultInstance;

    public zzpg(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return zzpn.parsePartial(defaultInstance, input, registry);
    }
}
