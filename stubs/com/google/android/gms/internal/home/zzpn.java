// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the base of generated messages, handed on to protobuf-javalite's GeneratedMessageLite, which
// encodes and decodes them from the message info that each message gives.
package com.google.android.gms.internal.home;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public abstract class zzpn<M extends zzpn<M, B>, B extends zzpf<M, B>> extends GeneratedMessageLite<M, B> {

    /** The message's own answers, asked by the runtime's operation. */
    protected abstract Object dynamicMethod(zzpm method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(zzpm.valueOf(method.name()), arg0, arg1);
    }

    protected static <T extends zzpn<T, ?>> T parseFrom(T defaultInstance, byte[] data) throws zzqc {
        try {
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        } catch (InvalidProtocolBufferException e) {
            throw new zzqc(e);
        }
    }

    static <T extends GeneratedMessageLite<T, ?>> T parsePartial(
            T defaultInstance, CodedInputStream input, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        // Unlike protobuf-javalite's partial parse, this stub parses through
        // GeneratedMessageLite.parseFrom, which also checks that the parsed message is initialized
        // and throws InvalidProtocolBufferException when it is not, so a message missing a
        // required field fails here instead of coming back partial.
        return GeneratedMessageLite.parseFrom(defaultInstance, input, registry);
    }

    protected static <E> zzpz<E> emptyProtobufList() {
        return new zzpz.Impl<>(0, false);
    }

    protected static zzpv emptyIntList() {
        return new zzpv.Impl(0, false);
    }

    protected static <E> zzpz<E> mutableCopy(zzpz<E> list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public static <C extends MessageLite, T> zzpl<C, T> newSingularGeneratedExtension(
            C containingTypeDefaultInstance, T defaultValue, MessageLite messageDefaultInstance,
            zzps<?> enumTypeMap, int number, zzsl type, Class<?> singularType) {
        return new zzpl<>(GeneratedMessageLite.newSingularGeneratedExtension(containingTypeDefaultInstance,
                defaultValue, messageDefaultInstance, enumTypeMap, number, type.toFieldType(), singularType));
    }

    public static <C extends MessageLite, T> zzpl<C, T> newRepeatedGeneratedExtension(
            C containingTypeDefaultInstance, MessageLite messageDefaultInstance, zzps<?> enumTypeMap,
            int number, zzsl type, boolean isPacked, Class<?> singularType) {
        return new zzpl<>(GeneratedMessageLite.newRepeatedGeneratedExtension(containingTypeDefaultInstance,
                messageDefaultInstance, enumTypeMap, number, type.toFieldType(), isPacked, singularType));
    }
}
