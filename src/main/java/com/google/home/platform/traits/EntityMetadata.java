package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class EntityMetadata extends zzpn<EntityMetadata, EntityMetadata.Builder> implements EntityMetadataOrBuilder {
  public  static final class Builder extends
      zzpf<EntityMetadata, Builder> implements
      EntityMetadataOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  static {
    DEFAULT_INSTANCE = new EntityMetadata();
    zzpn.registerDefaultInstance(EntityMetadata.class, EntityMetadata.DEFAULT_INSTANCE);
  }

  public  enum MetadataCase {
    STRUCTURE_METADATA(1), ROOM_METADATA(2), DEVICE_METADATA(3), METADATA_NOT_SET(0);
    private final int value;

    private MetadataCase(int value) {
      this.value = value;
    }

    public int getNumber() {
      return value;
    }

    @NonNull
    public static MetadataCase forNumber(int value) {
      switch (value) {
        case 1: return STRUCTURE_METADATA;
        case 2: return ROOM_METADATA;
        case 3: return DEVICE_METADATA;
        case 0: return METADATA_NOT_SET;
        default: return null;
      }
    }

  }

  public static final int STRUCTURE_METADATA_FIELD_NUMBER = 1;
  public static final int ROOM_METADATA_FIELD_NUMBER = 2;
  public static final int DEVICE_METADATA_FIELD_NUMBER = 3;
  private static volatile zzrf<EntityMetadata> PARSER;
  private Object metadata_;
  private int metadataCase_ = 0;

  private EntityMetadata() {
  }

  /**
   * Returns the default instance of the message.
   *
   * @return The default instance of the message.
   */
  @androidx.annotation.NonNull
  public static EntityMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests for instances, schema and parser.
  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EntityMetadata();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "metadata_",
            "metadataCase_",
            StructureMetadata.class,
            RoomMetadata.class,
            DeviceMetadata.class,
          };
          String info =
              "\u0004\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003" +
              "<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<EntityMetadata> parser = PARSER;
        if (parser == null) {
          synchronized (EntityMetadata.class) {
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
      return (byte) 1;
    }
    }
    throw null;
  }


  private static final EntityMetadata DEFAULT_INSTANCE;
}
