package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class RoomMetadata extends zzpn<RoomMetadata, RoomMetadata.Builder>
    implements RoomMetadataOrBuilder {
  private RoomMetadata() {
    
    
  }

  public static final int NAME_FIELD_NUMBER = 1;
  public static final int STRUCTURE_ID_FIELD_NUMBER = 2;
  private static final RoomMetadata DEFAULT_INSTANCE;
  static {
    final RoomMetadata defaultInstance = new RoomMetadata();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
        RoomMetadata.class, defaultInstance);
  }

  private String name_ = "";
  private String structureId_ = "";
  private static volatile zzrf<RoomMetadata> PARSER;

  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RoomMetadata();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "name_",
            "structureId_",
          };
          String info =
              "\u0004\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
          return zzpn.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<com.google.home.platform.traits.RoomMetadata> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.home.platform.traits.RoomMetadata.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new zzpg(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      default:
    }
    throw null;
  }

  public static final class Builder extends
      zzpf<
        com.google.home.platform.traits.RoomMetadata, Builder>
      implements
      com.google.home.platform.traits.RoomMetadataOrBuilder {

    // Package-private entry point used by dynamicMethod; the argument is not used.
    Builder(byte[] ignored) {
      this();
    }
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
