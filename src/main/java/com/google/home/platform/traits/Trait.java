package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzph;
import com.google.android.gms.internal.home.zzpj;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class Trait extends zzpj<Trait, Trait.Builder> implements TraitOrBuilder {
  private static final Trait DEFAULT_INSTANCE;
  private static volatile zzrf<Trait> PARSER;
  private byte memoizedIsInitialized;

  private Trait() {
    memoizedIsInitialized = 2;
  }

  @NonNull
  public static Trait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return memoizedIsInitialized;
      case BUILD_MESSAGE_INFO:
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
      case NEW_MUTABLE_INSTANCE:
        return new Trait();
      case NEW_BUILDER:
        return new Builder(null);
      case SET_MEMOIZED_IS_INITIALIZED:
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      case GET_PARSER:
        zzrf parser = PARSER;
        if (parser == null) {
          synchronized (Trait.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzpg(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    DEFAULT_INSTANCE = new Trait();
    zzpn.registerDefaultInstance(Trait.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends zzph<Trait, Builder>
      implements TraitOrBuilder {
    Builder(byte[] bs) {
      this();
    }

    private Builder() {
      super(Trait.DEFAULT_INSTANCE);
    }
  }
}
