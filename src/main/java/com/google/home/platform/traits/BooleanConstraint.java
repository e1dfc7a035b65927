package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class BooleanConstraint extends
    zzpn<
        BooleanConstraint, BooleanConstraint.Builder> implements
    BooleanConstraintOrBuilder {
  private BooleanConstraint() {
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BooleanConstraint();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = null;
          String info =
              "\u0000\u0000";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<BooleanConstraint> parser = PARSER;
        if (parser == null) {
          synchronized (BooleanConstraint.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzpg<BooleanConstraint>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    }
    throw null;
  }

  public static final class Builder extends
      zzpf<BooleanConstraint, Builder>
      implements
      BooleanConstraintOrBuilder {
    Builder(byte[] marker) {
      this();
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  private static final BooleanConstraint DEFAULT_INSTANCE;
  static {
    BooleanConstraint defaultInstance = new BooleanConstraint();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      BooleanConstraint.class, defaultInstance);
  }
  private static volatile zzrf<BooleanConstraint> PARSER;
}
