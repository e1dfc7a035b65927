// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the wire type of an extension field, mapped by name onto protobuf-javalite's WireFormat.FieldType.
package com.google.android.gms.internal.home;

import com.google.protobuf.WireFormat;

public enum zzsl {
    STRING,
    MESSAGE,
    BYTES,
    ENUM;

    WireFormat.FieldType toFieldType() {
        return WireFormat.FieldType.valueOf(name());
    }
}
