// Stand-in for the home SDK's platform trait command response message, which the first commit lacks (no registry
// serves the SDK), written from its callers (the trait command response messages that extend it, field 15 on) in
// the form of its neighbour Event: an extendable message with no fields of its own, on the SDK's
// protocol-buffer runtime copy.
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzph;
import com.google.android.gms.internal.home.zzpj;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class CommandResponse extends zzpj<CommandResponse, CommandResponse.Builder> {
  public static final class Builder extends zzph<CommandResponse, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  static {
    DEFAULT_INSTANCE = new CommandResponse();
    zzpn.registerDefaultInstance(CommandResponse.class, CommandResponse.DEFAULT_INSTANCE);
  }

  private CommandResponse() {
  }

  private byte memoizedIsInitialized = 2;

  /** Returns the default instance of the message. */
  @androidx.annotation.NonNull
  public static CommandResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests for instances, schema and parser.
  @Override
  protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
    switch (method) {
      case SET_MEMOIZED_IS_INITIALIZED:
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      case NEW_MUTABLE_INSTANCE:
        return new CommandResponse();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        zzrf<CommandResponse> parser = PARSER;
        if (parser == null) {
          synchronized (CommandResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzpg<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return memoizedIsInitialized;
    }
    throw null;
  }

  private static final CommandResponse DEFAULT_INSTANCE;
  private static volatile zzrf<CommandResponse> PARSER;
}
