package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpn;

public final class DeviceMetadata extends
    zzpn<DeviceMetadata, DeviceMetadata.Builder> implements
    DeviceMetadataOrBuilder {
  private DeviceMetadata() {
    name_ = "";
    descriptiveType_ = "";
    structureId_ = "";
    roomId_ = "";
  }

  public static final int NAME_FIELD_NUMBER = 1;
  private String name_;

  public static final int DESCRIPTIVE_TYPE_FIELD_NUMBER = 2;
  private String descriptiveType_;

  public static final int STRUCTURE_ID_FIELD_NUMBER = 3;
  private String structureId_;

  public static final int ROOM_ID_FIELD_NUMBER = 4;
  private String roomId_;

  // Answers the message runtime's requests; any other request throws.
  @Override protected final Object dynamicMethod(
      com.google.android.gms.internal.home.zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
      case BUILD_MESSAGE_INFO:
          {
            Object[] objects = new Object[] {
              "name_",
              "descriptiveType_",
              "structureId_",
              "roomId_",
            };
            String info =
                "\u0004\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208" +
                "\u0002\u0208\u0003\u0208\u0004\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
      case NEW_MUTABLE_INSTANCE: return new DeviceMetadata();
      case NEW_BUILDER: return new Builder();
      case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
      case GET_PARSER: {
        com.google.android.gms.internal.home.zzrf<DeviceMetadata> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceMetadata.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw null;
  }


  private static final DeviceMetadata DEFAULT_INSTANCE;
  static {
    DeviceMetadata defaultInstance = new DeviceMetadata();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      DeviceMetadata.class, defaultInstance);
  }

  private static volatile com.google.android.gms.internal.home.zzrf<DeviceMetadata> PARSER;

  public static final class Builder extends
      com.google.android.gms.internal.home.zzpf<
        DeviceMetadata, Builder>
      implements DeviceMetadataOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
