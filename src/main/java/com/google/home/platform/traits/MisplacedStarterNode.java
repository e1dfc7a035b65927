package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class MisplacedStarterNode
    extends zzpn<MisplacedStarterNode, MisplacedStarterNode.Builder>
    implements MisplacedStarterNodeOrBuilder {
  private MisplacedStarterNode() {}

  public static final class Builder
      extends zzpf<MisplacedStarterNode, MisplacedStarterNode.Builder>
      implements MisplacedStarterNodeOrBuilder {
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
          return new MisplacedStarterNode();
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
          zzrf<MisplacedStarterNode> localParser = PARSER;
          if (localParser == null) {
            synchronized(MisplacedStarterNode.class) {
              localParser = PARSER;
              if (localParser == null) {
                localParser =
                    new zzpg<MisplacedStarterNode>(DEFAULT_INSTANCE);
                PARSER = localParser;
              }
            }
          }
          return localParser;
      }
    }
    throw new NullPointerException();
  }


  private static final MisplacedStarterNode DEFAULT_INSTANCE;
  static {
  MisplacedStarterNode defaultInstance =
      new MisplacedStarterNode();
  DEFAULT_INSTANCE = defaultInstance;
  registerDefaultInstance(MisplacedStarterNode.class, defaultInstance);
  }

  @SuppressWarnings("SameNameButDifferent")
  private static volatile zzrf<MisplacedStarterNode> PARSER;

  /**
   * @return The default instance of {@link MisplacedStarterNode}.
   */
  @NonNull
  public static MisplacedStarterNode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
