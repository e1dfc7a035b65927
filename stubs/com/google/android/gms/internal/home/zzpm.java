// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the operations that a generated message answers in dynamicMethod; they map one to one, by name,
// onto protobuf-javalite's GeneratedMessageLite.MethodToInvoke.
package com.google.android.gms.internal.home;

public enum zzpm {
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    BUILD_MESSAGE_INFO,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER
}
