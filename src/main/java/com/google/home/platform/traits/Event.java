package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzph;
import com.google.android.gms.internal.home.zzpj;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class Event extends zzpj<Event, Event.Builder> implements EventOrBuilder {
  public  static final class Builder extends
      zzph<Event, Builder> implements
      EventOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  static {
    DEFAULT_INSTANCE = new Event();
    zzpn.registerDefaultInstance(Event.class, Event.DEFAULT_INSTANCE);
  }

  private Event() {
  }

  private byte memoizedIsInitialized = 2;
  /**
   * Returns the default instance of the message.
   *
   * @return The default instance of the message.
   */
  @androidx.annotation.NonNull
  public static Event getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests for instances, schema and parser.
  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new Event();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          String info =
              "\u0004\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<Event> parser = PARSER;
        if (parser == null) {
          synchronized (Event.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return memoizedIsInitialized;
    }
    }
    throw null;
  }


  private static final Event DEFAULT_INSTANCE;
  private static volatile zzrf<Event> PARSER;
}
