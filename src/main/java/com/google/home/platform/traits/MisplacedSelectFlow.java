package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class MisplacedSelectFlow
    extends zzpn<MisplacedSelectFlow, MisplacedSelectFlow.Builder>
    implements MisplacedSelectFlowOrBuilder {
  private MisplacedSelectFlow() {}

  public static final class Builder
      extends zzpf<MisplacedSelectFlow, MisplacedSelectFlow.Builder>
      implements MisplacedSelectFlowOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new MisplacedSelectFlow();
        }
      case NEW_BUILDER:
        {
          return new Builder();
        }
      case GET_MEMOIZED_IS_INITIALIZED:
        {
          return (byte) 1;
        }
      case BUILD_MESSAGE_INFO:
        {
          String info =
              "\u0004\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, null);
        }
      case GET_DEFAULT_INSTANCE:
        {
          return DEFAULT_INSTANCE;
        }
      case GET_PARSER:
        {
          zzrf<MisplacedSelectFlow> localParser = PARSER;
          if (localParser == null) {
            synchronized(MisplacedSelectFlow.class) {
              localParser = PARSER;
              if (localParser == null) {
                localParser =
                    new zzpg<MisplacedSelectFlow>(DEFAULT_INSTANCE);
                PARSER = localParser;
              }
            }
          }
          return localParser;
      }
    }
    throw new NullPointerException();
  }


  private static final MisplacedSelectFlow DEFAULT_INSTANCE;
  static {
  MisplacedSelectFlow defaultInstance =
      new MisplacedSelectFlow();
  DEFAULT_INSTANCE = defaultInstance;
  registerDefaultInstance(MisplacedSelectFlow.class, defaultInstance);
  }

  @SuppressWarnings("SameNameButDifferent")
  private static volatile zzrf<MisplacedSelectFlow> PARSER;

  /**
   * @return The default instance of {@link MisplacedSelectFlow}.
   */
  @NonNull
  public static MisplacedSelectFlow getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
