package com.google.home.matter.proto;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/**
 * Filter node selecting devices by their type.
 */
public final class DeviceFilterForType extends zzpn<
    DeviceFilterForType, DeviceFilterForType.Builder> implements
    DeviceFilterForTypeOrBuilder {
  private DeviceFilterForType() {
  }
  private int bitField0_;

  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceFilterForType();
      }
      case NEW_BUILDER: {
        return new DeviceFilterForType.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names matching the encoded layout in the info string
          Object[] objects = new Object[] {
            "bitField0_",
            "type_",
          };
          String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u100b\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<DeviceFilterForType> localPARSER = PARSER;
        if (localPARSER == null) {
          synchronized (DeviceFilterForType.class) {
            localPARSER = PARSER;
            if (localPARSER == null) {
              localPARSER = new zzpg<>(DEFAULT_INSTANCE);
              PARSER = localPARSER;
            }
          }
        }
        return localPARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
    }
    throw null;
  }

  private static volatile zzrf<DeviceFilterForType> PARSER;
  private static final DeviceFilterForType DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DeviceFilterForType();
    registerDefaultInstance(
        DeviceFilterForType.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends zzpf<
        DeviceFilterForType, Builder> implements
      DeviceFilterForTypeOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
