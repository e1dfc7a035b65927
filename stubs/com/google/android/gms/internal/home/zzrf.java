// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// a message parser, handed on to protobuf-javalite's Parser.
package com.google.android.gms.internal.home;

import com.google.protobuf.Parser;

public interface zzrf<T> extends Parser<T> {
}
