// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the message-or-builder type, handed on to protobuf-javalite's MessageLiteOrBuilder.
package com.google.android.gms.internal.home;

import com.google.protobuf.MessageLiteOrBuilder;

public interface zzqy extends MessageLiteOrBuilder {
}
